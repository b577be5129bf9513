package com.ralrara.framework.activity.gallery.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Same as GalleryFragmentAdapter: caller-supplied fragments shown through the base class FragmentStatePagerAdapter.
 */
public class GalleryFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The Constant TAG.
     */
    private static final String TAG = "GalleryAdapter";

    /**
     * The fragments.
     */
    private List<? extends Fragment> fragments;

    /**
     * Instantiates a new gallery adapter.
     *
     * @param fm the fm
     * @param fragments the fragments
     */
    public GalleryFragmentPagerAdapter(final FragmentManager fm, final List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(final int position) {
        // Assumes a non-null list and a position below getCount.
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(final Object object) {
        // Forces all pages to be recreated whenever the data set changes.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return "title" + position;
    }
}
