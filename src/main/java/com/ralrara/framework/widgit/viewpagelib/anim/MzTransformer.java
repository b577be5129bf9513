/*
 * ViewPager calls this for each page on every scroll step, with position 0 when the page is
 * centred and ±1 when it is one page away.
 */
package com.ralrara.framework.widgit.viewpagelib.anim;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks the pages beside the current one, so the neighbours show smaller at the edges.
 */
public class MzTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Distance is capped at 1, so pages further out stay at MIN_SCALE. Example: position -0.5
        // gives 0.85 + 0.15 * 0.5 = 0.925.
        float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.min(1f, Math.abs(position)));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
