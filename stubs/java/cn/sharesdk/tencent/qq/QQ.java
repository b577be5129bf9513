// Plain stand-in for the ShareSDK share service's QQ platform (cn.sharesdk.tencent.qq.QQ), which no registry serves.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
