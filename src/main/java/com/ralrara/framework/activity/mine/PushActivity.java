package com.ralrara.framework.activity.mine;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkcd.news.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.cache.CacheManager;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import java.util.ArrayList;

/**
 * Screen with two tabs, push records at index 0 and the other list at index 1, over a pager; each
 * tab keeps its own edit flag so switching tabs restores that tab's label.
 */
public class PushActivity extends BaseFragmentActivity {
    @BindView(R.id.tv_push_noti)
    ColorTextView tvPushNoti;
    @BindView(R.id.tv_gongg)
    ColorTextView tvGongg;
    @BindView(R.id.vp_content)
    AnimatViewPager vpContent;
    @BindView(R.id.cv_push)
    ColorView cvPush;
    @BindView(R.id.cv_gongg)
    ColorView cvGongg;
    @BindView(R.id.tv_operate)
    ColorTextView tvOperate;
    @BindView(R.id.btn_back)
    ColorImageView btnBack;
    @BindView(R.id.iv_read)
    ImageView ivRead;
    private PushFragment pushFragment;
    private GonggFragment gonggFragment;
    /**
     * Edit flags start false, so the operate label starts as the non-editing text until a tab is
     * selected or toggled.
     */
    private boolean pushEditing = false;
    private boolean gonggEditing = false;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private PushPagerAdapter pagerAdapter;
    /**
     * Decides which fragment toggleEditing drives; it changes only through updateTabState.
     */
    private boolean pushTabSelected = true;

    /**
     * Resets both tabs to the 17sp unselected look first, then raises only the chosen tab to 18sp
     * and shows its indicator. Any index other than 0 is treated as tab 1 for the flags, but gets
     * no highlight from the switch.
     */
    private void updateTabState(int index) {
        if (index == 0) {
            pushTabSelected = true;
            updateEditLabel(pushEditing);
        } else {
            pushTabSelected = false;
            updateEditLabel(gonggEditing);
        }
        tvGongg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvPushNoti.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // The "isDayNight" preference picks between the two color sets and defaults to false when
        // it is unset.
        boolean isDay = PreferenceUtil.getInstance().getBoolean("isDayNight", false);
        if (isDay) {
            tvPushNoti.setTextColor(getResources().getColor(R.color.black_6));
            tvGongg.setTextColor(getResources().getColor(R.color.black_6));
        } else {
            tvPushNoti.setTextColor(getResources().getColor(R.color.black_9));
            tvGongg.setTextColor(getResources().getColor(R.color.black_9));
        }
        tvPushNoti.setSelected(false);
        tvGongg.setSelected(false);
        switch (index) {
            case 0:
                tvPushNoti.setSelected(true);
                tvPushNoti.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                cvPush.setVisibility(View.VISIBLE);
                cvGongg.setVisibility(View.INVISIBLE);
                if (isDay) {
                    tvPushNoti.setTextColor(getResources().getColor(R.color.gray_a9a9aa));
                } else {
                    tvPushNoti.setTextColor(getResources().getColor(R.color.gray_28292c));
                }
                break;
            case 1:
                tvGongg.setSelected(true);
                tvGongg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                cvPush.setVisibility(View.INVISIBLE);
                cvGongg.setVisibility(View.VISIBLE);
                if (isDay) {
                    tvGongg.setTextColor(getResources().getColor(R.color.gray_a9a9aa));
                } else {
                    tvGongg.setTextColor(getResources().getColor(R.color.gray_28292c));
                }
                break;
        }
    }

    /**
     * Flips the edit flag of the visible tab only and passes it to that tab's fragment, so the
     * other tab's mode is left unchanged.
     */
    public void toggleEditing() {
        if (pushTabSelected) {
            if (pushEditing) {
                pushEditing = false;
                pushFragment.setEditMode(false);
            } else {
                pushEditing = true;
                pushFragment.setEditMode(true);
            }
            updateEditLabel(pushEditing);
        } else {
            if (gonggEditing) {
                gonggEditing = false;
                gonggFragment.setDeleteMode(false);
            } else {
                gonggEditing = true;
                gonggFragment.setDeleteMode(true);
            }
            updateEditLabel(gonggEditing);
        }
    }

    public void updateEditLabel(boolean isEditing) {
        if (isEditing) {
            tvOperate.setText("取消");
        } else {
            tvOperate.setText("编辑");
        }
    }

    public void initPager() {
        fragments.clear();
        pushFragment = new PushFragment();
        gonggFragment = new GonggFragment();
        fragments.add(pushFragment);
        fragments.add(gonggFragment);
        // The adapter holds this same list, so clearing it above before adding the two fragments
        // keeps exactly two pages.
        pagerAdapter = new PushPagerAdapter(getSupportFragmentManager(), fragments);
        vpContent.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive, so the fragments stay created and setEditMode can
        // reach their views.
        vpContent.setOffscreenPageLimit(2);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes go through here, so the tab look and edit label follow the page even
                // without a tab tap.
                updateTabState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_activity);
        ButterKnife.bind(this);
        initPager();
    }

    @OnClick({R.id.btn_back, R.id.tv_push_noti, R.id.tv_gongg, R.id.tv_operate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_push_noti:
                vpContent.setCurrentItem(0);
                // Called directly as well as through the page listener, so the tabs update even
                // when the page is already at this index.
                updateTabState(0);
                break;
            case R.id.tv_gongg:
                vpContent.setCurrentItem(1);
                updateTabState(1);
                break;
            case R.id.tv_operate:
                toggleEditing();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume so the unread marker reflects items read in the fragment or
        // elsewhere.
        if (CacheManager.getInstance().hasUnreadReceiverBean()) {
            ivRead.setVisibility(View.VISIBLE);
        } else {
            ivRead.setVisibility(View.INVISIBLE);
        }
    }

    private class PushPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;

        public PushPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Registers each fragment with the pager by position, then returns the same list
            // entry.
            vpContent.setObjectForPosition(fragments.get(position), position);
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
