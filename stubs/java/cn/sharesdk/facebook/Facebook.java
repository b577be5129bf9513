// Plain stand-in for the ShareSDK share service's Facebook platform (cn.sharesdk.facebook.Facebook), which no registry serves.
package cn.sharesdk.facebook;

/**
 * Unlike ShareSDK's Facebook, this is no Platform.
 */
public class Facebook {
    public static final String NAME = "Facebook";
}
