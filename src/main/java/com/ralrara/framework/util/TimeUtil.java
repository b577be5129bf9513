/*
 * Formats a millisecond timestamp through CommonUtils.formatRelativeDate.
 */
package com.ralrara.framework.util;

/**
 * 列表时间显示。
 */
public class TimeUtil {

    public static String formatTime(long millis) {
        return CommonUtils.formatRelativeDate(millis);
    }
}
