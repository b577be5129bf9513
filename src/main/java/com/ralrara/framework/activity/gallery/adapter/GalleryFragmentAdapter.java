package com.ralrara.framework.activity.gallery.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages are fragments supplied by the caller; the base class FragmentStatePagerAdapter is used as shown and its
 * behaviour is not described here.
 */
public class GalleryFragmentAdapter extends FragmentStatePagerAdapter {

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
    public GalleryFragmentAdapter(final FragmentManager fm, final List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list yields an empty pager rather than failing.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(final int position) {
        // Assumes a non-null list and a position below getCount.
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(final Object object) {
        // POSITION_NONE makes every page be recreated on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return "title" + position;
    }
}
