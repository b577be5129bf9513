/*
 * Full-screen host for the music player. It reads the song list and start index from the launching
 * intent, copies them into the arguments of a new MusicPlayerFragment, and adds that fragment to
 * the container. The back button finishes the activity. onResume and onPause report page start and
 * end to LoadTimeReporter under the name "NewsManagerActivity".
 */
package com.ralrara.framework.activity.reader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkcd.news.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.model.Song;
import com.ralrara.framework.musicplayer.MusicPlayerFragment;
import com.ralrara.framework.util.LoadTimeReporter;

import java.util.ArrayList;

public class MusicPlayerActivity extends BaseFragmentActivity{
    @BindView(R.id.layout_container_fragment)
    FrameLayout layoutContainerFragment;

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_music_player);
        ButterKnife.bind(this);
        Intent intent = getIntent();


        ArrayList<Song> songList = intent.getParcelableArrayListExtra("songList");

        // 创建 bundle
        Bundle bundle = new Bundle();

        bundle.putParcelableArrayList("songList", songList);
        // The start index defaults to 0 when the intent has none.
        bundle.putInt("index",intent.getIntExtra("index",0));

        //开启事务，fragment的控制是由事务来实现的
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        //实例化要显示的fragment
        MusicPlayerFragment musicPlayerFragment = new MusicPlayerFragment();

        musicPlayerFragment.setArguments(bundle);

        // Adds rather than replaces, so it is added only on a fresh start; when the activity is
        // recreated with saved state, the restored player fragment is kept.
        if (savedInstanceState == null) {
            transaction.add(R.id.layout_container_fragment, musicPlayerFragment);
            transaction.commit();
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Paired with onPageStart in onResume, so each visible period is reported as one start and
        // end.
        LoadTimeReporter.getInstance().onPageEnd(this, "NewsManagerActivity");

    }

    @Override
    protected void onResume() {

        super.onResume();

        LoadTimeReporter.getInstance().onPageStart(this, "NewsManagerActivity");

    }
}
