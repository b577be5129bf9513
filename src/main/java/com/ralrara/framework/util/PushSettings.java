/*
 * Reads and flips the stopped state of push through JPushInterface, always passing the application
 * context.
 */
package com.ralrara.framework.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送开关（极光推送的停止/恢复）。
 */
public class PushSettings {

    public static boolean isEnabled(Context context) {
        return !JPushInterface.isPushStopped(context.getApplicationContext());
    }

    /**
     * Flips the current state: enabled becomes stopped, and stopped becomes resumed.
     */
    public static void toggle(Context context) {
        if (isEnabled(context)) {
            JPushInterface.stopPush(context.getApplicationContext());
        } else {
            JPushInterface.resumePush(context.getApplicationContext());
        }
    }
}
