// Plain stand-in for the ShareSDK share service's Instagram platform (cn.sharesdk.instagram.Instagram), which no registry serves.
package cn.sharesdk.instagram;

public class Instagram {
    public static final String NAME = "Instagram";
}
