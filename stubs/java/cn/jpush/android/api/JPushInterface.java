// Plain stand-in for the JPush push service SDK (cn.jpush.android.api.JPushInterface), which no
// registry serves. There is no push server: init only records that the app asked for push, and
// deliver hands a message to the app's receiver as the push service would, unless push is stopped.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Push registration entry point.
 */
public class JPushInterface {

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean debugMode;
    private static boolean stopped;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Unlike JPush, which registers the device with its push service here, this stub only logs,
     * and only in debug mode.
     */
    public static void init(Context context) {
        if (debugMode) {
            Log.d("JPush", "init " + context.getPackageName() + ": no push service in this build");
        }
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /**
     * Unlike JPush, which stops its push service, this stub only sets the flag and ignores the
     * context.
     */
    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    /**
     * The push service's side: a notification arriving (ACTION_NOTIFICATION_RECEIVED) or tapped
     * (ACTION_NOTIFICATION_OPENED) reaches the app's receiver as a broadcast; a stopped push delivers nothing.
     */
    public static void deliver(Context context, String action, Bundle extras) {
        if (!stopped) {
            context.sendBroadcast(new Intent(action).setPackage(context.getPackageName())
                    .addCategory(context.getPackageName()).putExtras(extras));
        }
    }
}
