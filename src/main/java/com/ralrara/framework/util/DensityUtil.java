/*
 * Converts dp to whole pixels; both int overloads delegate to dp2px.
 */
package com.ralrara.framework.util;

import android.content.Context;

/**
 * dp 转 px。
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // The added 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5, which
        // truncates to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, int dp) {
        return dp2px(context, dp);
    }
}
