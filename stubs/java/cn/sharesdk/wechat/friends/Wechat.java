// Plain stand-in for the ShareSDK share service's Wechat platform (cn.sharesdk.wechat.friends.Wechat), which no registry serves.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
