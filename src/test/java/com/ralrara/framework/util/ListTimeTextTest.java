/*
 * Pins the time texts shown in lists. Items under a minute old read 刚刚, and older items show
 * minutes or hours ago. A fixed past day is shown as dates, a time of day and a weekday. Several
 * utility classes are checked for the same results.
 */
package com.ralrara.framework.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListTimeTextTest {

    private static final long MINUTE = 60 * 1000L;

    @Test
    public void recentItemsShowHowLongAgo() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", CommonUtils.formatRelativeDate(now - 10 * 1000L));
        // The extra second keeps the age clearly inside the five-minute bucket.
        assertEquals("5分钟前", CommonUtils.formatRelativeDate(now - 5 * MINUTE - 1000L));
        assertEquals("3小时前", TimeUtil.formatTime(now - 3 * 60 * MINUTE - 1000L));
        // StringUtil takes the milliseconds as a decimal string.
        assertEquals("5分钟前", StringUtil.formatTime(String.valueOf(now - 5 * MINUTE - 1000L)));
    }

    @Test
    public void olderItemsShowTheDate() {
        Calendar day = Calendar.getInstance();
        // Calendar.set leaves seconds and milliseconds at their current values; the formats
        // checked stop at minutes, so this does not change the results.
        day.set(2020, Calendar.JULY, 1, 9, 5);
        assertEquals("2020-07-01", CommonUtils.formatDateOrRelative(day.getTimeInMillis()));
        // formatTimeOfDay and formatChineseDate take seconds, hence the division by 1000; the
        // other calls here take milliseconds.
        assertEquals("09:05", CommonUtils.formatTimeOfDay(day.getTimeInMillis() / 1000));
        assertEquals("2020年07月01日", CommonUtils.formatChineseDate(day.getTimeInMillis() / 1000));
    }

    @Test
    public void flashNewsDateHeaderAndPicker() {
        Calendar day = Calendar.getInstance();
        day.set(2020, Calendar.JULY, 1, 9, 5);
        assertEquals("2020.07.01", CommonUtils.formatDotDate(day.getTimeInMillis()));
        assertEquals("2020.07.01 09:05", DateFormatter.formatDate(day.getTimeInMillis(), true));
        assertEquals("星期三", CommonUtils.getWeekdayName("2020.07.01"));
        // parseDate and formatDate round-trip the date-only form when false is passed; true adds
        // the time, as two lines above.
        assertEquals("2020.07.01", DateFormatter.formatDate(DateFormatter.parseDate("2020.07.01", false), false));
    }
}
