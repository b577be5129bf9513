/*
 * Draws a view into a new ARGB_8888 bitmap of its current size.
 */
package com.ralrara.framework.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 把已布局的 View 绘制成 Bitmap。
 */
public class ViewCapture {

    public static Bitmap captureView(View view) {
        // The view needs a non-zero laid-out size, because createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
