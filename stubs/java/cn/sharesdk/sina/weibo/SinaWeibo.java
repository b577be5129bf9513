// Plain stand-in for the ShareSDK share service's SinaWeibo platform (cn.sharesdk.sina.weibo.SinaWeibo), which no registry serves.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
