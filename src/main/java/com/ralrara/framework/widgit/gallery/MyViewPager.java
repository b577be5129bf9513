/*
 * Puts the pager's own touch handling behind a host callback. Interception and handling both ask
 * pagingAllowed first, and with no listener set the pager behaves like a plain ViewPager.
 */
package com.ralrara.framework.widgit.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that asks its host, before every swipe, whether paging is allowed now; when it is not,
 * the touches go to the page's own views.
 */
public class MyViewPager extends ViewPager {
    private OnNeedScrollListener onNeedScrollListener;

    public interface OnNeedScrollListener {
        /**
         * Called for every touch event the pager receives, from both onInterceptTouchEvent and
         * onTouchEvent, not once per swipe.
         */
        boolean needScroll();

        /**
         * Hooks for hosts that offer leaving the gallery by going back.
         */
        default void onRequestBack() {
        }

        default void onDisableBack() {
        }
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNeedScrollListener(OnNeedScrollListener onNeedScrollListener) {
        this.onNeedScrollListener = onNeedScrollListener;
    }

    private boolean pagingAllowed() {
        // True while no listener is set, so paging works until a host installs one.
        return onNeedScrollListener == null || onNeedScrollListener.needScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit means super never sees the event while paging is refused, so the pager
        // does not intercept and the child keeps the gesture.
        return pagingAllowed() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingAllowed() && super.onTouchEvent(ev);
    }
}
