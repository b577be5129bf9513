/*
 * Used in two steps: setCount builds the dots, then onPageSelected colours them. Until the first
 * onPageSelected the dots have no background and show nothing. Subclasses reuse the colours and
 * override either step.
 */
package com.ralrara.framework.widgit.viewpagelib.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Page indicator: a row of dots, the current page's dot in the strong colour.
 */
public class NormalIndicator extends LinearLayout {
    protected static final int COLOR_SELECTED = Color.WHITE;
    /**
     * Half-transparent white, so unselected dots are dimmer than the selected one.
     */
    protected static final int COLOR_NORMAL = 0x80FFFFFF;

    public NormalIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setCount(int count) {
        removeAllViews();
        // 6dp converted to pixels and truncated: density 2.75 gives 16.5, so 16px dots with 8px
        // margins on each side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, lp);
        }
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // A position outside 0 to count - 1 leaves every dot in the normal colour.
            dot.setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            getChildAt(i).setBackground(dot);
        }
    }
}
