// Plain stand-in for the ShareSDK share service (cn.sharesdk.framework.ShareSDK), which no
// registry serves.
package cn.sharesdk.framework;

/**
 * Gives the platform of a name (the NAME constants of the platform classes).
 */
public class ShareSDK {

    static Platform.ShareParams lastShareParams;

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /** The params of the last share, with the platform's name under "platform"; null before any share. */
    public static Platform.ShareParams getLastShareParams() {
        return lastShareParams;
    }
}
