/*
 * Shows a tabbed pager of collection fragments with a segment tab bar and an edit/cancel label
 * that tells the current fragment to select or clear all its items. onCreate sets the layout,
 * registers for EventBus events and binds views before setupTabsAndPager wires the tab bar, pager
 * and adapter together, so the bound views exist when the listeners are attached. Tab taps move
 * the pager, and page changes move the tab and reset the label. A PermissionEvent tagged
 * finish_edit resets only the label.
 */
package com.ralrara.framework.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.hkcd.news.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class NewsManagerActivity extends BaseFragmentActivity {
    @BindView(R.id.vp_content)
    AnimatViewPager vpContent;
    @BindView(R.id.video_fragment_underline)
    ColorView mUnderLine;
    @BindView(R.id.tab_indicator)
    SegmentTabLayout mLineTabIndicator;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    private ArrayList<Fragment> fragments;
    CollectFragment firstFragment;
    CollectFragment secondFragment;
    private FragmentTabAdapter pagerAdapter;

    /**
     * Builds a single page: titles and tabTitles each hold one entry, and fragments holds only
     * firstFragment, created with argument 0.
     */
    public void setupTabsAndPager() {
        List<String> titles = new ArrayList<>();
        titles.add("我的收藏");
        String[] tabTitles = new String[]{"我的收藏"};
        fragments = new ArrayList<>();
        firstFragment = CollectFragment.newInstance(0);
        fragments.add(firstFragment);

        // Tab to pager: selecting tab i shows page i. Reselecting the current tab does nothing.
        mLineTabIndicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpContent.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
        vpContent.setTransitionEffect(AnimatViewPager.TransitionEffect.ZoomIn);
        vpContent.setAdapter(pagerAdapter);
        mLineTabIndicator.setTabData(tabTitles);
        vpContent.setOffscreenPageLimit(2);

        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // Each page change resets the label to 編輯 and clears the all-selection on
            // firstFragment when position is 0. It then sets the tab bar to the same index so the
            // tabs follow swipes.
            @Override
            public void onPageSelected(int position) {
                tvEdit.setText("編輯");
                if (position == 0) {
                    firstFragment.setAllSelected(false);
                } else {
                    secondFragment.setAllSelected(false);
                }
                mLineTabIndicator.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private class FragmentTabAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;
        List<String> titles;

        /**
         * The adapter keeps the very list objects passed in. getCount reads titles while getItem
         * reads fragments, so both lists must have the same length or getItem would index past the
         * end of fragments.
         */
        public FragmentTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }


        @Override
        public Fragment getItem(int i) {
            // Hands the fragment and its index to the pager before returning it.
            vpContent.setObjectForPosition(fragments.get(i), i);
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return titles.get(i);
        }
    }


    @OnClick({R.id.btn_back, R.id.tv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_edit:

                // The current label decides the mode. If it equals the edittext string resource,
                // edit mode starts: the label shows 取消 and the fragment at the current index
                // selects everything. Otherwise edit mode ends and everything is deselected.
                if (tvEdit.getText().toString().equals(getString(R.string.edittext))) {
                    tvEdit.setText("取消");

                    if (vpContent.getCurrentItem() == 0) {
                        firstFragment.setAllSelected(true);
                    } else {
                        secondFragment.setAllSelected(true);
                    }
                } else {
                    tvEdit.setText("編輯");

                    if (vpContent.getCurrentItem() == 0) {
                        firstFragment.setAllSelected(false);
                    } else {
                        secondFragment.setAllSelected(false);
                    }
                }
                break;
        }
    }


    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the type extra, which is 2 when the intent has none.
        type = getIntent().getIntExtra("type", 2);
        setContentView(R.layout.activity_collection);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initState();
        initContent();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register in onCreate, so no events reach the activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(PermissionEvent e) {
        if ("finish_edit".equals(e.getTag())) {
            tvEdit.setText("編輯");
        }
    }

    private void initState() {
    }

    private void initContent() {
        setupTabsAndPager();
    }

}
