// Plain stand-in for the ShareSDK share service's Twitter platform (cn.sharesdk.twitter.Twitter), which no registry serves.
package cn.sharesdk.twitter;

public class Twitter {
    public static final String NAME = "Twitter";
}
