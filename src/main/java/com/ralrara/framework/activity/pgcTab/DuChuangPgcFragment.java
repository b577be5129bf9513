/*
 * Hosts three swipeable tabs (newest, dynamic, subscribe) in a ViewPager2 with a line indicator.
 * It exposes methods the host uses to refresh or reload the child lists and to jump to the
 * subscribe tab. setupViewPager builds the page list and adapter. The adapter then creates pages
 * itself and rewrites the held fragment fields, so later calls reach the pages that are actually
 * shown. A subscribe-tab request made before the view exists is kept in pendingSubscribeSelect and
 * applied in onCreateView. Each page selection reports a click event naming the tab.
 */
package com.ralrara.framework.activity.pgcTab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hkcd.news.R;
import com.ralrara.framework.util.DensityUtil;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;

import java.util.ArrayList;

public class DuChuangPgcFragment extends Fragment {
    /**
     * The array length sets the page count, 3. Its order matches pager positions 0, 1 and 2.
     */
    private static String[] titles = {"最新", "动态", "订阅"};
    private View rootView;
    @BindView(R.id.vp_content)
    ViewPager2 vpContent;
    @BindView(R.id.tab_indicator)
    LineTabIndicator mLineTabIndicator;
    private TabPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    /**
     * These fields point at the latest pages made by createFragment. The null checks in callers
     * cover calls made before setupViewPager runs.
     */
    private PgcArticleListFragment newestFragment;
    private PgcArticleListFragment dynamicFragment;
    private PgcSubscribeListFragment subscribeFragment;
    /**
     * Set when the subscribe tab is requested before the view exists, and cleared once
     * onCreateView applies it.
     */
    private boolean pendingSubscribeSelect;

    /**
     * The dynamic list gets refresh(true) and the subscribe list gets refresh(false).
     */
    public void refreshLists() {
        if (dynamicFragment != null) {
            dynamicFragment.refresh(true);
        }
        if (subscribeFragment != null) {
            subscribeFragment.refresh(false);
        }
    }

    public void setupViewPager() {

        newestFragment = new PgcArticleListFragment();
        newestFragment = PgcArticleListFragment.newInstance("NewestPgcFragment");

        dynamicFragment = new PgcArticleListFragment();
        dynamicFragment = PgcArticleListFragment.newInstance("DynamicPgcFragment");

        subscribeFragment = new PgcSubscribeListFragment();
        subscribeFragment = PgcSubscribeListFragment.newInstance("SubscribePgcFragment");

        fragments = new ArrayList<>();
        fragments.add(newestFragment);
        fragments.add(dynamicFragment);
        fragments.add(subscribeFragment);
        pagerAdapter = new TabPagerAdapter(this, fragments);
        vpContent.setAdapter(pagerAdapter);
        // The 17 dp indicator setting is converted to pixels for the current screen density.
        mLineTabIndicator.setViewPager(vpContent, DensityUtil.dp2px(getContext(), 17), false);
        // A limit of 2 keeps every other page created next to the visible one, so all three stay
        // alive.
        vpContent.setOffscreenPageLimit(2);
        vpContent.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every position past 1 is reported as the subscribe tab.
                if (position == 0) {
                    LoadTimeReporter.getInstance().reportEvent(getActivity(), "click", "NewestPgcFragment_最新tab");
                } else if (position == 1) {
                    LoadTimeReporter.getInstance().reportEvent(getActivity(), "click", "DynamicPgcFragment_动态tab");
                } else {
                    LoadTimeReporter.getInstance().reportEvent(getActivity(), "click", "SubscribePgcFragment_订阅tab");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.video_fragment, null);
        ButterKnife.bind(this, rootView);
        setupViewPager();
        // Applied after setupViewPager so the pager has an adapter and item 2 exists.
        if (pendingSubscribeSelect) {
            selectSubscribeTab();
            pendingSubscribeSelect = false;
        }
        return rootView;
    }

    /**
     * Before the view exists, the argument decides whether the tab is selected later; false clears
     * a pending request. Once the view exists, the tab is selected immediately whatever the
     * argument is.
     */
    public void selectSubscribeTabWhenReady(boolean showLoading) {
        if (rootView == null) {
            pendingSubscribeSelect = showLoading;
        } else {
            selectSubscribeTab();
        }
    }

    /**
     * The dynamic list receives the refreshing value, and the subscribe list gets reload(true) in
     * both branches.
     */
    public void setListsRefreshing(boolean refreshing) {
        if (refreshing) {
            if (dynamicFragment != null) {
                dynamicFragment.refresh(true);
            }
            if (subscribeFragment != null) {
                subscribeFragment.reload(true);
            }
        } else {
            if (dynamicFragment != null) {
                dynamicFragment.refresh(false);
            }
            if (subscribeFragment != null) {
                subscribeFragment.reload(true);
            }
        }
    }

    /**
     * Position 2 is the subscribe page. Before binding, vpContent is null and the call does
     * nothing.
     */
    public void selectSubscribeTab() {
        if (vpContent != null) {
            vpContent.setCurrentItem(2);
        }
    }

    public void reloadDynamicList() {
        if (dynamicFragment != null) {
            dynamicFragment.reload();
        }
    }

    /**
     * There is no null check, so this may only be called while the views are bound.
     */
    public void syncTabIndicator() {
        mLineTabIndicator.tabSelect(vpContent.getCurrentItem());
    }

    private class TabPagerAdapter extends FragmentStateAdapter {

        ArrayList<Fragment> fragments;

        /**
         * Holds the same list setupViewPager built. createFragment overwrites its entries by
         * position.
         */
        public TabPagerAdapter(Fragment fragment, ArrayList<Fragment> fragments) {
            super(fragment);
            this.fragments = fragments;
        }

        @Override
        public Fragment createFragment(int position) {
            // Creates a new page each time and keeps the held fields pointing at it.
            Fragment fragment;
            if (position == 0) {
                newestFragment = PgcArticleListFragment.newInstance("NewestPgcFragment");
                fragment = newestFragment;
            } else if (position == 1) {
                dynamicFragment = PgcArticleListFragment.newInstance("DynamicPgcFragment");
                fragment = dynamicFragment;
            } else {
                subscribeFragment = PgcSubscribeListFragment.newInstance("SubscribePgcFragment");
                fragment = subscribeFragment;
            }
            // Keeps the list entry at this position in step with the fragment returned.
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return titles.length;
        }

        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
