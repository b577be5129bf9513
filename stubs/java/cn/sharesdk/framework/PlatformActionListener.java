// Plain stand-in for the ShareSDK share service (cn.sharesdk.framework.PlatformActionListener),
// which no registry serves.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Result of an action (such as a share) on a platform; action is e.g. Platform.ACTION_SHARE.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
