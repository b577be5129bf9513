/*
 * Paints a loading bar over normal WebView drawing, sized by getProgress and redrawn about every
 * 100ms while a page is loading.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.webkit.WebView;

/**
 * WebView that draws a thin loading bar along its top edge while a page loads.
 */
public class ProgressWebView extends WebView {
    private final Paint barPaint = new Paint();
    private final float barHeight;

    public ProgressWebView(Context context) {
        super(context);
        barPaint.setColor(Color.rgb(0xC9, 0x32, 0x3B));
        barHeight = 2 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int progress = getProgress();
        // At 0 or 100 nothing is drawn and no redraw is scheduled, so the bar disappears when
        // loading ends.
        if (progress > 0 && progress < 100) {
            // The canvas is in scrolled content coordinates, so offsetting by the scroll keeps the
            // bar at the visible top edge.
            float left = getScrollX();
            float top = getScrollY();
            // Width is proportional to progress; at 40% on a 1080px view the bar spans 432px. Its
            // height is 2dp.
            canvas.drawRect(left, top, left + getWidth() * progress / 100f, top + barHeight, barPaint);
            // Schedules the next frame so the bar keeps advancing; the loop stops once a draw sees
            // progress 0 or 100.
            postInvalidateDelayed(100);
        }
    }
}
