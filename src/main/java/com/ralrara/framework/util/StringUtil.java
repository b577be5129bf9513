/*
 * Null-tolerant emptiness checks, a push-time formatter and a URL scheme filter.
 */
package com.ralrara.framework.util;

/**
 * 字符串工具。
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(String str) {
        // Text made only of spaces counts as blank but not as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 推送时间（毫秒时间戳字符串）转为列表显示的时间文字；不是数字时原样返回。
     */
    public static String formatTime(String pushTime) {
        try {
            // Any failure, including a null or non-numeric value, returns the input unchanged, so
            // null gives null.
            return CommonUtils.formatRelativeDate(Long.parseLong(pushTime.trim()));
        } catch (Exception e) {
            return pushTime;
        }
    }

    /**
     * 不走 H5 离线包的地址：空地址和非 http(s) 地址（data:、file:、blob: 等）。
     */
    public static boolean shouldSkip(String url) {
        return isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"));
    }
}
