/*
 * Builds one TextView tab per page of the ViewPager2 adapter in a horizontally scrolling row, and
 * paints the indicator line itself in onDraw. The registered page callback stores the current
 * position and swipe fraction and invalidates, so the line slides between tab centers as the pager
 * moves; page selection recolors the tabs and scrolls the chosen one to the middle. Every pager
 * event is also passed to an optional ViewPager.OnPageChangeListener. setViewPager must come first
 * because it registers the callback and builds the tabs, and notifyDataSetChanged must be called
 * again whenever the adapter's pages change.
 */
package com.ralrara.framework.widgit.color_gradient;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Method;

/**
 * Tab strip for a ViewPager2 with a gradient line under the selected tab that follows the swipe.
 * Tab titles come from the adapter's {@code getPageTitle(int)}. Scrollable strips size tabs to their
 * titles; fixed strips share the width equally.
 */
public class LineTabIndicator extends HorizontalScrollView {
    private static final int COLOR_SELECTED = Color.rgb(0xC9, 0x32, 0x3B);
    private static final int COLOR_NORMAL = Color.rgb(0x66, 0x66, 0x66);

    /**
     * Holds exactly the tabs, one per page in page order; onDraw and tabSelect index its children
     * by page position.
     */
    private final LinearLayout tabsLayout;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private final float density;
    private ViewPager2 viewPager;
    /**
     * Receives the same events as the pager callback, in the older listener form.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private int lineWidth;
    private boolean scrollable;
    /**
     * scrollPosition is the page to the left of the current swipe, and scrollOffset is how far,
     * from 0 to 1, the swipe has moved toward the next page.
     */
    private int scrollPosition;
    private float scrollOffset;

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // For example, halfway from page 2 to page 3 gives position 2 and offset 0.5; the
            // redraw uses them to place the line.
            scrollPosition = position;
            scrollOffset = positionOffset;
            invalidate();
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            tabSelect(position);
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    public LineTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        // Lets the equal-weight tabs of a fixed strip stretch to the full width instead of
        // collapsing.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; this turns it on so the line gets painted.
        setWillNotDraw(false);
        tabsLayout = new LinearLayout(context);
        addView(tabsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param lineWidth  width of the line under the selected tab, in pixels
     * @param scrollable true: tabs as wide as their titles, the strip scrolls; false: equal widths
     */
    public void setViewPager(ViewPager2 viewPager, int lineWidth, boolean scrollable) {
        if (this.viewPager != null) {
            // Stops an old pager from still driving this strip after a switch.
            this.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        this.viewPager = viewPager;
        this.lineWidth = lineWidth;
        this.scrollable = scrollable;
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // Builds the tabs at once, so the pager's adapter should be set before this call.
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /**
     * Builds the tabs again from the adapter's page count and titles.
     */
    public void notifyDataSetChanged() {
        tabsLayout.removeAllViews();
        // With no pager or no adapter, the strip is left empty.
        RecyclerView.Adapter<?> adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int padding = (int) (12 * density);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Final copy for the click listener. A click goes through the pager, whose callback
            // then selects the tab.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pageTitle(adapter, i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Scrollable tabs are as wide as their text plus 12dp on each side. Fixed tabs have
            // zero width and weight 1, so N tabs share the width equally.
            tabsLayout.addView(tab, scrollable
                    ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Resets the line to the current page, because no scroll event may arrive until the user
        // swipes.
        scrollPosition = viewPager.getCurrentItem();
        scrollOffset = 0;
        tabSelect(viewPager.getCurrentItem());
    }

    private static CharSequence pageTitle(RecyclerView.Adapter<?> adapter, int position) {
        try {
            // Looked up by reflection because RecyclerView.Adapter has no such method; getMethod
            // finds only public methods, inherited ones included.
            Method method = adapter.getClass().getMethod("getPageTitle", int.class);
            method.setAccessible(true);
            CharSequence title = (CharSequence) method.invoke(adapter, position);
            return title == null ? "" : title;
        } catch (Exception e) {
            // Any failure, including a missing method or a result that is not a CharSequence,
            // gives an empty title instead of an exception.
            return "";
        }
    }

    public void setCurrentItem(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Marks the tab at position as selected and scrolls it into the middle of the strip.
     */
    public void tabSelect(int position) {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabsLayout.getChildAt(i);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        // getChildAt returns null for an out-of-range position; the tabs are then all left
        // unselected and no scroll happens.
        final View tab = tabsLayout.getChildAt(position);
        if (tab != null) {
            // Posted so the scroll uses the tab's laid-out position, since tabs just added by
            // notifyDataSetChanged have not been measured yet.
            post(new Runnable() {
                @Override
                public void run() {
                    // Scroll x that centers the tab: a tab at left 600 and width 200 in a 720-wide
                    // strip gives 600 + 100 - 360 = 340. HorizontalScrollView clamps values past
                    // either end.
                    smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
                }
            });
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No line when there are no tabs or the position has no tab.
        View tab = tabsLayout.getChildAt(scrollPosition);
        if (tab == null) {
            return;
        }
        // Tab positions are in content coordinates, like the canvas of a scroll view, so the line
        // moves with the scrolled strip.
        float center = tab.getLeft() + tab.getWidth() / 2f;
        View next = tabsLayout.getChildAt(scrollPosition + 1);
        if (next != null && scrollOffset > 0) {
            // Linear interpolation between centers: a current center of 100, a next center of 300
            // and offset 0.25 give 150.
            center += (next.getLeft() + next.getWidth() / 2f - center) * scrollOffset;
        }
        float lineHeight = 3 * density;
        // The line is 3dp tall and lineWidth wide, centered on center, with its bottom 2dp above
        // the strip's bottom edge.
        lineRect.set(center - lineWidth / 2f, getHeight() - lineHeight - 2 * density, center + lineWidth / 2f, getHeight() - 2 * density);
        // A new gradient on each draw because its ends follow the line's current x position; it
        // runs from the start color on the left to COLOR_SELECTED on the right.
        linePaint.setShader(new LinearGradient(lineRect.left, 0, lineRect.right, 0,
                Color.rgb(0xFF, 0x7A, 0x5C), COLOR_SELECTED, Shader.TileMode.CLAMP));
        // A corner radius of half the height rounds both ends fully.
        canvas.drawRoundRect(lineRect, lineHeight / 2, lineHeight / 2, linePaint);
    }
}
