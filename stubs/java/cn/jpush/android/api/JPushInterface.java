// Plain stand-in for the JPush push service SDK (cn.jpush.android.api.JPushInterface), which no
// registry serves. There is no push server: init only records that the app asked for push.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Push registration entry point.
 */
public class JPushInterface {

    private static boolean debugMode;
    private static boolean stopped;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d("JPush", "init " + context.getPackageName() + ": no push service in this build");
        }
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }
}
