/*
 * Runs the ZoomIn effect from onPageScrolled. The two pages involved are looked up in the
 * position-to-object map the adapter fills, matched to child views with the adapter's
 * isViewFromObject, and scaled about their centres. With no effect set, or with a page
 * unregistered or not attached, that page is simply not scaled.
 */
package com.ralrara.framework.widgit.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager that animates the two pages of a swipe. The adapter registers each page object with
 * {@link #setObjectForPosition} so the pager can find the page's view.
 */
public class AnimatViewPager extends ViewPager {
    private static final float ZOOM_MIN = 0.5f;

    /**
     * Keyed by adapter position. Entries are only added or replaced, so an entry for a destroyed
     * page just finds no matching child.
     */
    private final Map<Integer, Object> objects = new HashMap<>();
    private TransitionEffect transitionEffect;

    public enum TransitionEffect {
        ZoomIn
    }

    public AnimatViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect transitionEffect) {
        this.transitionEffect = transitionEffect;
    }

    public void setObjectForPosition(Object object, int position) {
        objects.put(position, object);
    }

    private View findViewFromObject(int position) {
        Object object = objects.get(position);
        PagerAdapter adapter = getAdapter();
        if (object == null || adapter == null) {
            return null;
        }
        // Linear scan of the attached children; returns null when the page's view is not currently
        // a child.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (adapter.isViewFromObject(child, object)) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (transitionEffect == TransitionEffect.ZoomIn) {
            // the page leaving shrinks towards ZOOM_MIN, the page coming grows from it
            zoom(findViewFromObject(position), 1 - (1 - ZOOM_MIN) * offset);
            zoom(findViewFromObject(position + 1), ZOOM_MIN + (1 - ZOOM_MIN) * offset);
        }
        // ViewPager throws if an override of onPageScrolled skips super. Scaling first means the
        // scroll listeners that super calls see pages already scaled.
        super.onPageScrolled(position, offset, offsetPixels);
    }

    private static void zoom(View view, float scale) {
        if (view != null) {
            // Pivot at the centre so the page shrinks toward its middle; before layout the size is
            // 0 and so is the pivot.
            view.setPivotX(view.getWidth() / 2f);
            view.setPivotY(view.getHeight() / 2f);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
