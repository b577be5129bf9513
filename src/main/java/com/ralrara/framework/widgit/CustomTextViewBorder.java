/*
 * TextView that draws a rounded outline over its normal content after the text is drawn.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn inside a rounded border line; the border takes the text colour until a colour is set.
 */
public class CustomTextViewBorder extends TextView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float density;

    public CustomTextViewBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 1 density-independent pixel wide.
        borderPaint.setStrokeWidth(density);
        // The text colour is read once here, so later text colour changes leave the border as it
        // was.
        borderPaint.setColor(getCurrentTextColor());
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is inset by half the stroke so the line isn't cut at the edges. At density
        // 2 the stroke is 2 pixels, giving a rectangle from (1, 1) to (width−1, height−1) with
        // corner radius 6.
        float half = borderPaint.getStrokeWidth() / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRoundRect(bounds, 3 * density, 3 * density, borderPaint);
    }
}
