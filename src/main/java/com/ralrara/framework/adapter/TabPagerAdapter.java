/*
 * Supplies a ViewPager2 with pages from a prebuilt fragment list and gives a title by position.
 * The page count comes from titles, so fragments must hold at least titles.length entries.
 */
package com.ralrara.framework.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentStateAdapter {
    private ArrayList<Fragment> fragments;
    private String[] titles;

    private ViewPager2 viewPager;

    public TabPagerAdapter(FragmentActivity fragmentActivity, ArrayList<Fragment> fragments, String[] titles,
                           ViewPager2 mainViewPager) {
        super(fragmentActivity);
        this.fragments = fragments;
        this.titles = titles;
        this.viewPager = mainViewPager;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the instance already held in the list rather than building a new fragment.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
