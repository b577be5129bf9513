/*
 * A vertical layout whose first child is a collapsible header: the layout scrolls its own content
 * up by at most the header's height, then leaves touches to its children. onMeasure records that
 * height as maxY, and onInterceptTouchEvent decides when a drag belongs to the layout.
 * onTouchEvent turns drags into scrollBy, and scrollTo clamps every offset to 0..maxY and reports
 * it to the listener.
 */
package com.ralrara.framework.activity.pgcTab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 吸顶滚动布局：第一个子View（头部）可整体上滑隐藏，滑完后手势交给内容区
 */
public class ScrollableLayout extends LinearLayout {

    private OnScrollListener onScrollListener;
    /**
     * Header height in pixels, used as the scroll limit; it stays 0 until the first measure or
     * when there are no children.
     */
    private int maxY;
    /**
     * Touch y from the previous step, shared by intercept and touch handling to compute drag
     * deltas.
     */
    private float lastY;
    private final int touchSlop;

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildAt(0);
        if (head != null) {
            // The header is measured with unspecified height so it gets its natural size whatever
            // the parent allows.
            measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            maxY = head.getMeasuredHeight();
        }
        // 高度多出头部的高度，头部滑出后内容区仍占满
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // Moves within the system touch slop are treated as taps and left to the children.
                if (Math.abs(dy) > touchSlop) {
                    // 上滑且头部未收起，或下滑且内容已到顶时，由本布局滚动
                    if (dy < 0 && getScrollY() < maxY
                            || dy > 0 && getScrollY() > 0 && !canScrollUp(this, (int) ev.getX(), (int) ev.getY())) {
                        // Resetting here makes the first scroll step start from the intercept
                        // point, not the down point, so the content does not jump by the slop
                        // distance.
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A finger moving up gives a positive delta that scrolls the content up; for example,
            // lastY 300 and y 280 scroll by 20.
            scrollBy(0, (int) (lastY - ev.getY()));
            lastY = ev.getY();
        }
        // Claims every event so the layout keeps receiving the gesture it intercepted.
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        // With maxY 200, a request for 250 becomes 200 and -10 becomes 0. scrollBy also lands
        // here, so drags cannot overshoot.
        y = Math.max(0, Math.min(y, maxY));
        super.scrollTo(x, y);
        if (onScrollListener != null) {
            onScrollListener.onScroll(y, maxY);
        }
    }

    /**
     * 触点下的内容是否还能向上滚动
     */
    private static boolean canScrollUp(ViewGroup group, int x, int y) {
        // Walks from the last child to the first so the child drawn on top under the point is the
        // one checked.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            // Converts the point into the child's coordinates, adding this group's scroll offset.
            int cx = x + group.getScrollX() - child.getLeft();
            int cy = y + group.getScrollY() - child.getTop();
            if (child.getVisibility() == VISIBLE && cx >= 0 && cx < child.getWidth() && cy >= 0 && cy < child.getHeight()) {
                // True if the child itself can scroll up or, recursively, a descendant under the
                // point can.
                return child.canScrollVertically(-1)
                        || child instanceof ViewGroup && canScrollUp((ViewGroup) child, cx, cy);
            }
        }
        return false;
    }
}
