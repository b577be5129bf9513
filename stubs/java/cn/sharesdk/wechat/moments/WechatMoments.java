// Plain stand-in for the ShareSDK share service's WechatMoments platform (cn.sharesdk.wechat.moments.WechatMoments), which no registry serves.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
