/*
 * Thin wrappers over android.util.Log: several names map to the same level, and the exception
 * variants log the full stack trace under the fixed tag "LogUtil".
 */
package com.ralrara.framework.util;

import android.util.Log;

/**
 * 日志输出（android.util.Log）。
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(Exception e) {
        // Unlike logException, this logs the trace at debug level.
        Log.d("LogUtil", Log.getStackTraceString(e));
    }

    public static void logException(Exception e) {
        Log.e("LogUtil", Log.getStackTraceString(e));
    }
}
