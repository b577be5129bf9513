/*
 * Stateless static helpers for screen metrics, size ratios, time text, the soft keyboard, files
 * and the network; each method stands alone and shares no state beyond the weekday table.
 */
package com.ralrara.framework.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

/**
 * 常用工具：屏幕尺寸、时间显示、键盘、文件、网络。
 */
public class CommonUtils {

    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dipToPx(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline with no rounding, e.g. 10 dp at 480 dpi gives
     * 30.0.
     */
    public static float dpToPxFromDensityDpi(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().densityDpi / 160f;
    }

    /**
     * 16:9 宽高比下的高度。
     */
    public static int toHeight16x9(int width) {
        // Integer division truncates: width 1080 gives 9720 / 16 = 607.5, returned as 607.
        return width * 9 / 16;
    }

    public static int scaleByNineSixteenths(Context context, int width) {
        return width * 9 / 16;
    }

    public static int scaleByFiveEighths(Context context, int width) {
        // e.g. width 1080 gives 5400 / 8 = 675.
        return width * 5 / 8;
    }

    /**
     * e.g. width 1080 gives 3240 / 8 = 405.
     */
    public static int scaleByThreeEighths(int width) {
        return width * 3 / 8;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no connection.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 列表时间（毫秒）：一分钟内"刚刚"，一小时内"N分钟前"，一天内"N小时前"，更早显示日期。
     */
    public static String formatRelativeDate(long millis) {
        // A future timestamp gives a negative difference and so the just-now text. Example: 90
        // minutes ago is 5,400,000 ms, past the hour limit, so it shows 1 hour; 25 hours ago falls
        // through to the date.
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(millis);
    }

    public static String formatDateOrRelative(long millis) {
        return formatRelativeDate(millis);
    }

    public static String formatDotDate(long millis) {
        return DateFormatter.formatDate(millis, false);
    }

    /**
     * 秒级时间戳的时:分。
     */
    public static String formatTimeOfDay(long seconds) {
        // Takes seconds and multiplies by 1000 for the formatter; the device's default time zone
        // applies.
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(seconds * 1000L);
    }

    /**
     * 秒级时间戳的中文日期，如 2020年07月01日。
     */
    public static String formatChineseDate(long seconds) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(seconds * 1000L);
    }

    /**
     * "yyyy.MM.dd" 日期对应的星期。
     */
    public static String getWeekdayName(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateFormatter.parseDate(date, false));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
        // WEEKDAYS from Sunday.
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Without a focused view there is no window token to hide from, so nothing is done.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideSystemUi(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 在外部存储的 dir 目录下新建拍照用的图片文件，失败返回 null。
     */
    public static File createImageFile(String dir) {
        // dir is appended straight to the storage path, so it needs a leading separator, e.g.
        // "/photos".
        File parent = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + dir);
        // The mkdirs result is ignored; if the folder is missing, createNewFile throws and null is
        // returned.
        parent.mkdirs();
        File file = new File(parent, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            // Also null when a file with the same millisecond name already exists.
            return file.createNewFile() ? file : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static File createPictureFile(String dir) {
        return createImageFile(dir);
    }

    /**
     * 统计抽样：约十分之一的进程命中。
     */
    public static boolean isRandomHit() {
        // nextInt(10) returns 0 for one of its ten equally likely values.
        return new Random().nextInt(10) == 0;
    }

    public static String abbreviateText(String text, int maxLength) {
        // Example: "abcdef" with maxLength 4 becomes "abcd...", so the result is three characters
        // longer than maxLength; null or short text comes back unchanged.
        return text != null && text.length() > maxLength ? text.substring(0, maxLength) + "..." : text;
    }

    public static String truncateText(String text, int maxLength) {
        // Same cut as abbreviateText without the dots.
        return text != null && text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // Files return their length; directories recurse below, and a directory whose listing is
        // null adds nothing.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Example: 1536 bytes gives 1.50KB, while 1023 gives 1023B with no decimals. The GB limit
        // 1024^3 still fits in an int, so the comparison does not overflow.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 按文件内容判断图片类型，返回如 ".jpeg"、".png"、".gif" 的扩展名，无法判断时为 ".jpg"。
     */
    public static String getImageExtension(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds only reads the header without allocating pixels, enough to fill
        // outMimeType.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String mime = options.outMimeType;
        // Example: image/png yields .png; an unreadable or non-image file leaves outMimeType null
        // and gives .jpg.
        return mime == null ? ".jpg" : "." + mime.substring(mime.lastIndexOf('/') + 1);
    }
}
