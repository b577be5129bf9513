/*
 * Converts between millisecond timestamps and dotted date text, building a fresh formatter on
 * every call so that no formatter state is shared.
 */
package com.ralrara.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期与时间戳互转，格式 "yyyy.MM.dd"，withTime 时为 "yyyy.MM.dd HH:mm"。
 */
public class DateFormatter {

    private static SimpleDateFormat format(boolean withTime) {
        // SimpleDateFormat is not thread-safe, which is why each call gets its own instance; it
        // also uses the device's default time zone.
        return new SimpleDateFormat(withTime ? "yyyy.MM.dd HH:mm" : "yyyy.MM.dd", Locale.CHINA);
    }

    public static String formatDate(long timestamp, boolean withTime) {
        return format(withTime).format(timestamp);
    }

    /**
     * 无法解析时返回 0。
     */
    public static long parseDate(String date, boolean withTime) {
        try {
            return format(withTime).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
