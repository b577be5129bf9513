/*
 * Colours the dots through NormalIndicator, then scales the selected dot by ZOOM and resets every
 * other dot to 1, so the previously selected dot shrinks back.
 */
package com.ralrara.framework.widgit.viewpagelib.indicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Dot indicator whose current dot is drawn larger.
 */
public class ZoomIndicator extends NormalIndicator {
    private static final float ZOOM = 1.5f;

    public ZoomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        for (int i = 0; i < getChildCount(); i++) {
            float scale = i == position ? ZOOM : 1f;
            getChildAt(i).setScaleX(scale);
            getChildAt(i).setScaleY(scale);
        }
    }
}
