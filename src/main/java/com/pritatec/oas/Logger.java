/*
 * Writes messages to the Android log under a shared tag. Debug, info, verbose and warn are written
 * only while AdController's static logging flag is set; error is always written. setTag changes
 * the tag for all later calls.
 */
package com.pritatec.oas;

import android.util.Log;

public class Logger {

    /**
     * This is the default tag. CreativesResponse logs directly under the same text, and setTag
     * does not change that.
     */
    private static String TAG = "OAS LOG";

    private static boolean isLoggingEnabled() {
        return AdController.loggingEnabled;
    }

    public static void debug(String msg) {
        if (isLoggingEnabled()) {
            Log.d(TAG, msg);
        }
    }

    public static void debug(String msg, Throwable throwable) {
        if (isLoggingEnabled()) {
            Log.d(TAG, msg, throwable);
        }
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }

    public static void info(String msg) {
        if (isLoggingEnabled()) {
            Log.i(TAG, msg);
        }
    }

    public static void setTag(String tag) {
        TAG = tag;
    }

    public static void verbose(String msg) {
        if (isLoggingEnabled()) {
            Log.v(TAG, msg);
        }
    }

    public static void warn(String msg) {
        if (isLoggingEnabled()) {
            Log.w(TAG, msg);
        }
    }
}
