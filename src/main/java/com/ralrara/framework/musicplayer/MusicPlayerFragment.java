/*
 * Lists the songs passed in the arguments and drives PlaybackService through IPlayback.
 * onCreateView builds the PlayList and adapter, then binds the service; when the binding arrives
 * the fragment registers as a callback and either starts the requested song or shows what is
 * already playing. Row taps and service callbacks all end in showPlayingSong. playback stays null
 * until the connection arrives.
 */
package com.ralrara.framework.musicplayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hkcd.news.R;
import com.ralrara.framework.adapter.MediaPlayListAdapter;
import com.ralrara.framework.model.PlayList;
import com.ralrara.framework.model.Song;

import java.util.ArrayList;

/**
 * 播放页：参数 songList 为播放列表，index 为开始播放的位置；点击列表切歌，点击正在播放的一首暂停/继续
 */
public class MusicPlayerFragment extends Fragment implements IPlayback.Callback {

    private TextView tvSongName;
    private MediaPlayListAdapter adapter;
    private final PlayList playList = new PlayList();
    private IPlayback playback;
    private int index;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlaybackService playbackService = ((PlaybackService.LocalBinder) service).getService();
            // Registered before any play call so the callbacks fired after preparation reach this
            // fragment.
            playbackService.registerCallback(MusicPlayerFragment.this);
            // Assigned before the check below because isCurrent reads it.
            playback = playbackService;
            // 列表页已在播放这一首时不重新开始
            if (index < playList.getSongs().size() && !isCurrent(index)) {
                // Example with three songs: index 3 or more skips playing and only refreshes the
                // display; index 1 plays song 1 unless the current song has the same URL.
                playback.play(playList, index);
            } else {
                showPlayingSong();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playback = null;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_music_player, container, false);
        tvSongName = rootView.findViewById(R.id.tv_song_name);
        // A missing list becomes empty; the same list object then backs both the PlayList and the
        // adapter.
        ArrayList<Song> songs = getArguments().getParcelableArrayList("songList");
        if (songs == null) {
            songs = new ArrayList<>();
        }
        // getInt gives 0 when the key is absent, so the first song is used.
        index = getArguments().getInt("index");
        playList.setSongs(songs);
        playList.setNumOfSongs(songs.size());

        adapter = new MediaPlayListAdapter(getActivity(), songs);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (playback == null) {
                    return;
                }
                // A different song restarts the list from that row; the current song pauses if
                // playing, or otherwise play() resumes or re-prepares it.
                if (!isCurrent(position)) {
                    playback.play(playList, position);
                } else if (playback.isPlaying()) {
                    playback.pause();
                } else {
                    playback.play();
                }
            }
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The connection callback comes later on the main thread, so playback is still null when
        // this method returns.
        getActivity().bindService(new Intent(getActivity(), PlaybackService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        return rootView;
    }

    /**
     * Matches by voice URL, so equal songs from different list instances count as current; false
     * when nothing plays or either song lacks a VoiceInfo.
     */
    private boolean isCurrent(int position) {
        Song playing = playback.getPlayingSong();
        return playing != null && playing.getVoiceInfo() != null
                && playList.getSongs().get(position).getVoiceInfo() != null
                && playing.getVoiceInfo().getUrl().equals(playList.getSongs().get(position).getVoiceInfo().getUrl());
    }

    private void showPlayingSong() {
        Song playing = playback.getPlayingSong();
        adapter.setPlayingSong(playing);
        adapter.notifyDataSetChanged();
        tvSongName.setText(playing == null ? "" : playing.getVoiceName());
    }

    @Override
    public void onAsycStart() {
        showPlayingSong();
    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        showPlayingSong();
    }

    @Override
    public void onComplete(Song next) {
    }

    @Override
    public void onSwitchLast(Song last) {
    }

    @Override
    public void onSwitchNext(Song next) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playback != null) {
            playback.unregisterCallback(this);
        }
        // Unbinds whether or not the connection arrived; the callback is removed first so the
        // service keeps no reference to this fragment.
        getActivity().unbindService(serviceConnection);
    }
}
