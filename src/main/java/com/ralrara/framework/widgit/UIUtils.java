package com.ralrara.framework.widgit;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class UIUtils {
    /**
     * Zero means not yet read. The values are cached for the process and are not refreshed after
     * rotation unless readScreenInfo is called again.
     */
    private static int screenHeight = 0;
    private static int screenWidth = 0;

    /**
     * Returns the screen height, reading screen parameters if not yet known.
     */
    public static int getHeight(Context context) {
        if (screenHeight <= 0) {
            readScreenInfo(context);
        }

        return screenHeight;
    }

    /**
     * Returns the screen width, reading screen parameters if not yet known.
     */
    public static int getWidth(Context context) {
        if (screenWidth <= 0) {
            readScreenInfo(context);
        }

        return screenWidth;
    }

    /**
     * Read screen parameters.
     */
    public static void readScreenInfo(Context context) {
        // Sizes come from the default display's metrics in pixels, so system bar areas may be
        // excluded.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }

}
