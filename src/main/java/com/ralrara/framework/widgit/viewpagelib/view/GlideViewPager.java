/*
 * Turns looping off in the constructor, before setPageListener reads it, so pages are counted
 * plainly and never auto-advance.
 */
package com.ralrara.framework.widgit.viewpagelib.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Guide pager: the pages turn only by hand, and the PageBean's open view appears on the last page.
 */
public class GlideViewPager extends BannerViewPager<Integer> {

    public GlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIsLoop(false);
    }
}
