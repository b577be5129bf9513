/*
 * Shows a titled list screen that hosts a single RecommendFragment for one category, both taken
 * from the launching intent. onCreate reads the title and category id from the extras and sets the
 * header text. It attaches the fragment only on a fresh start. onResume and onPause report when
 * the page starts and ends to the shared load-time reporter.
 */
package com.ralrara.framework.activity.firstpage.listPage;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hkcd.news.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.RecommendFragment;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.util.LoadTimeReporter;

public class DuChuangDuChuangActivity2 extends BaseFragmentActivity {

    @BindView(R.id.head_title)
    ColorTextView headTitle;

    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_du_chuang_du_chuang2);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            // categoryId stays null when the extras are present but have no "categoryId" entry.
            categoryId = getIntent().getStringExtra("categoryId");
            String mTitle = getIntent().getStringExtra("mTitle");
            // An empty or missing title leaves whatever text the layout gives the header.
            if (!TextUtils.isEmpty(mTitle)) {
                headTitle.setText(mTitle);
            }
        }
        // On recreation the fragment manager restores the existing fragment itself, so adding one
        // here again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = new RecommendFragment();
            Bundle bundle = new Bundle();
            // String concatenation turns a null categoryId into the text "null", so the fragment
            // always receives a non-null "Cate" value.
            bundle.putString("Cate", "" + categoryId);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so each span during which the screen is in the
        // foreground is reported as one page visit.
        LoadTimeReporter.getInstance().onPageEnd(this, "DuChuangDuChuangActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadTimeReporter.getInstance().onPageStart(this, "DuChuangDuChuangActivity");
    }

}
