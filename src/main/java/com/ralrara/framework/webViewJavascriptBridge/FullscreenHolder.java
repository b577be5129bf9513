/*
 * Black FrameLayout meant to host a full-screen view on top of the page.
 */
package com.ralrara.framework.webViewJavascriptBridge;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Black full-screen container for a page's full-screen video; it keeps touches from reaching the
 * views under it.
 */
public class FullscreenHolder extends FrameLayout {

    public FullscreenHolder(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch that reaches this layout, so none falls through to
        // the views below it.
        return true;
    }
}
