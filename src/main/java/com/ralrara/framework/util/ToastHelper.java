/*
 * Funnels every overload into one private show. It drops a null context, switches to the
 * application context, and shows the toast directly on the main thread or posts it to a
 * main-looper handler from any other thread. Resource overloads resolve the string first. Only the
 * two Long variants use LENGTH_LONG, and every other alias is short.
 */
package com.ralrara.framework.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 提示。可在任意线程调用：非主线程时转到主线程显示。
 */
public class ToastHelper {

    /**
     * A single handler bound to the main looper, shared by all posts.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static void show(final Context context, final CharSequence text, final int duration) {
        if (context == null) {
            return;
        }
        // The application context outlives the caller, so a posted toast does not keep an activity
        // alive.
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, duration).show();
        } else {
            // The posted toast appears after the main thread finishes its current work, not at
            // once.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, text, duration).show();
                }
            });
        }
    }

    private static void showResId(Context context, int resId, int duration) {
        if (context != null) {
            // The string is resolved on the calling thread, before any posting.
            show(context, context.getString(resId), duration);
        }
    }

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        showResId(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showText(Context context, String text) {
        showToast(context, text);
    }

    public static void showTextToast(Context context, String text) {
        showToast(context, text);
    }

    public static void showToastText(Context context, String text) {
        showToast(context, text);
    }

    public static void showTipToast(Context context, String text) {
        showToast(context, text);
    }

    public static void showHint(Context context, String text) {
        showToast(context, text);
    }

    public static void showSafeTextToast(Context context, String text) {
        showToast(context, text);
    }

    /**
     * InputValidator's error messages use this long variant.
     */
    public static void showSafeLongTextToast(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showResToast(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showSafeResToast(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showSafeLongResToast(Context context, int resId) {
        showResId(context, resId, Toast.LENGTH_LONG);
    }
}
