/*
 * Replaces the dots with a single TextView. setCount stores the total, and onPageSelected writes
 * the 1-based page over it, so index 2 of 5 shows "3/5".
 */
package com.ralrara.framework.widgit.viewpagelib.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Page indicator as text, "current/count".
 */
public class TextIndicator extends NormalIndicator {
    private int count;

    public TextIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCount(int count) {
        this.count = count;
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setTextColor(COLOR_SELECTED);
        addView(text);
    }

    @Override
    public void onPageSelected(int position) {
        // Nothing to update when onPageSelected arrives before setCount has added the TextView.
        if (getChildCount() > 0) {
            ((TextView) getChildAt(0)).setText((position + 1) + "/" + count);
        }
    }
}
