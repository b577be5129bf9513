/*
 * Gathers device and app helpers: a persistent device identifier, network and MAC lookups, screen
 * metrics with dp, px and sp conversions, version info, session keys and small file read and write
 * routines. Screen values live in static fields that updateScreenMetrics refreshes; getDensity and
 * getScreenInches read them without refreshing, so they reflect the last refreshing call such as
 * getScreenShortSide, dpToPxScaled or pxToDp. Version fields start with fixed defaults until
 * initVersionInfo overwrites them. Identifiers are kept in SharedPreferences so later calls return
 * the first value found.
 */
package com.android.core;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Android设备管理工具类
 */
public class DeviceUtils {

    /**
     * Fixed defaults until initVersionInfo loads the real values; getVersionName reloads only when
     * this is null.
     */
    public static String versionName = "1.0.0";
    public static int versionCode = 1;
    /**
     * Starts at 1 so conversions made before the first updateScreenMetrics call treat px and dp as
     * equal.
     */
    private static float density = 1;
    /**
     * Smaller and larger of display width and height, so they stay the same across rotation; zero
     * until updateScreenMetrics runs.
     */
    private static int screenShortSide;
    private static int screenLongSide;

    public static void setStatusBarColor(Activity activity, int colorId) {
        try {
            // Older devices keep their bar color; any failure, such as an unknown color resource,
            // is printed and ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // The window must draw system bar backgrounds for the color set next to take
                // effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(colorId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value under key imei in the imei preferences file, creating it from the clock
     * when absent. Example: millis 123456789012 loses its last two digits to become 1234567890,
     * then gets one of two fixed suffixes chosen by useFallbackSuffix, so the two calling paths
     * produce different endings.
     */
    private static String getStoredImei(Context context, boolean useFallbackSuffix) {
        SharedPreferences shareDate = context.getSharedPreferences("imei", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shareDate.edit();
        String imei = shareDate.getString("imei", "");
        // Once stored, the value is returned unchanged whichever flag later callers pass, since
        // both paths share this key.
        if (imei == null || "".equals(imei)) {
            //已保存则直接返回,否则用当前时间新建
            long times = System.currentTimeMillis();   //获取日期总毫秒数
            String prefix = String.valueOf(times).substring(0, String.valueOf(times).length() - 2);
            imei = useFallbackSuffix ? prefix + "0000" : prefix + "1111";
            editor.putString("imei", imei);
            // commit writes synchronously, so the value is on disk before it is returned.
            editor.commit();
        }
        return imei;
    }

    /**
     * 获取设备ID，用于设备身份唯一标识
     * 获取设备Imei,如果上次已经获取成功，就直接返回，获取不到时用时间来做唯一值
     *
     * @param context context
     * @return 设备ID
     */
    public static String getDeviceId(Context context) {

        // Without READ_PHONE_STATE the clock-based value from the imei file is used; anything
        // stored in imei_id by an earlier permitted call is not consulted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != 0) {
            return getStoredImei(context, false);
        }

        SharedPreferences shareDate = context.getSharedPreferences("imei_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shareDate.edit();
        String imei_id = shareDate.getString("imei_id", "");
        // Sources in order: cached imei_id, then on API 26 and above the ANDROID_ID setting, then
        // the telephony device id, then the clock-based value. The two real ids are cached under
        // imei_id; the clock value goes to the separate imei file.
        if (null == imei_id || "".equals(imei_id)) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String brand = Build.BRAND;//品牌
                String model = Build.MODEL;

                String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (androidId != null && !"".equals(androidId)) {
                    editor.putString("imei_id", androidId);
                    editor.commit();
                    return androidId;
                }
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // tm is null when the telephony service is unavailable; a null or empty id also falls
            // through to the clock-based value.
            if (tm != null && tm.getDeviceId() != null && !"".equals(tm.getDeviceId())) {

                String deviceId = tm.getDeviceId();//获取智能设备唯一编号
                editor.putString("imei_id", deviceId);
                editor.commit();
                return deviceId;
            }
            return getStoredImei(context, true);
        }
        return imei_id;
    }

    /**
     * Returns the first non-loopback address in enumeration order, which may be IPv4 or IPv6; null
     * when none exists or enumeration throws.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enAddress = networkInterface.getInetAddresses(); enAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取手机wifi mac地址
     *
     * @return mac地址
     */
    public static String getWlanMacAddress() {
        String mac = "";
        Process process = null;
        try {
            // Runs a shell cat on the wlan0 sysfs file and keeps only the first line, trimmed; an
            // empty result means nothing was read or an IOException occurred.
            process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    mac = line.trim();
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return mac;
    }

    /**
     * dpi的方式转化px
     *
     * @param context Context
     * @param dpValue int
     * @return int
     */
    public static int dpToPxByDpi(Context context, int dpValue) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);
        // Scales by densityDpi / 160: densityDpi 480 and 10 dp give 10 * 3.0 = 30 px.
        return Math.round(dpValue * (metrics.densityDpi / 160f));
    }

    /**
     * 使用density的方式dp转px
     *
     * @param context context
     * @param dp      int
     * @return int
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds halves up for positive input: density 2.75 and 3 dp
        // give 8.25 + 0.5 = 8.75, truncated to 8.
        return (int) (density * dp + 0.5D);
    }

    /**
     * 功能描述:使用density的方式dp转px
     */
    public static int dpToPxScaled(Context context, int dp) {
        // Refreshes the cached density first so the result follows the current display.
        updateScreenMetrics(context);
        return Math.round(density * dp);
    }

    public static String getTimestamp() {
        // Local time to the second as 14 digits; a new formatter per call shares no formatter
        // state between threads.
        return (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date());
    }

    public static void updateScreenMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        density = displayMetrics.density;

        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        // Example: 1080 x 1920 in portrait and 1920 x 1080 in landscape both give short side 1080
        // and long side 1920.
        screenShortSide = widthPixels < heightPixels ? widthPixels : heightPixels;
        screenLongSide = widthPixels < heightPixels ? heightPixels : widthPixels;
    }

    /**
     * 返回当前程序版本号
     */
    public static int getVersionCode(Context context) {
        // A value of 0 triggers a package lookup whose result is returned but not stored, so each
        // such call repeats it.
        if (versionCode == 0) return loadVersionCode(context);
        return versionCode;
    }

    public static int loadVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Stays 0 when the package lookup fails.
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 返回当前程序版本名
     */
    public static String getVersionName(Context context) {
        // Only null triggers the lookup, and its result is not stored.
        if (versionName == null) return loadVersionName(context);
        return versionName;
    }

    public static String loadVersionName(Context context) {
        String versionName = "1.0.0";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static float getDensity() {
        return density;
    }

    public static float getScreenInches() {
        // Reads cached fields only, so a refreshing method must run first. density * 160 stands in
        // for dpi: 1080 x 1920 at density 3.0 gives sqrt(1080² + 1920²) ≈ 2202.9 px / 480 ≈ 4.59.
        return (float) (Math.sqrt(Math.pow(screenShortSide, 2) + Math.pow(screenLongSide, 2)) / (density * 160.0f));
    }

    public static Point getRealScreenSize(Context context) {

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Short and long sides serve as a portrait-shaped fallback if getRealSize cannot be
        // invoked.
        Integer widthPixels = getScreenShortSide(context);
        Integer heightPixels = getScreenLongSide(context);

        try {
            Point realSize = new Point();
            // Reached by reflection; on success x and y follow the current rotation rather than
            // short and long sides.
            Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
            widthPixels = realSize.x;
            heightPixels = realSize.y;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return new Point(widthPixels, heightPixels);
    }

    public static int getScreenShortSide(Context context) {
        updateScreenMetrics(context);
        return screenShortSide;
    }

    public static int getScreenLongSide(Context context) {
        updateScreenMetrics(context);
        return screenLongSide;
    }

    public static String getSessionKey(Context context) {
        String pid = null;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ApplicationInfo info = context.getApplicationInfo();
        List<ActivityManager.RunningAppProcessInfo> mRunningProcess = mActivityManager.getRunningAppProcesses();
        // Matches this app's process by processName and takes its uid; if nothing matches, the key
        // ends in null.
        for (ActivityManager.RunningAppProcessInfo amProcess : mRunningProcess) {
            if (amProcess.processName != null && amProcess.processName.equals(info.processName)) {
                pid = String.valueOf(amProcess.uid);
                break;
            }
        }
        String timeNow = getTimestamp();
        String sessionKey = timeNow + "_" + pid;
        // The result is the 14-digit timestamp, an underscore and the uid, with any dashes
        // removed.
        return sessionKey.replaceAll("-", "");
    }

    public static String mapToString(HashMap<?, ?> map) {
        String text = "{";
        for (Map.Entry<?, ?> next : map.entrySet()) {
            text = text + "'" + next.getKey() + "':";
            text = text + "'" + next.getValue() + "',";
        }
        // Strips the comma left by the last entry; an empty map has none and yields {}. Example:
        // a→1, b→2 gives {'a':'1','b':'2'} in iteration order, with keys and values inserted
        // unescaped.
        int end = text.lastIndexOf(",");
        if (end >= 0) {
            text = text.substring(0, end);
        }
        text = text + "}";
        return text;
    }

    /**
     * 初始化APP版本号名称和ID
     *
     * @param context Context
     */
    public static void initVersionInfo(Context context) {
        try {
            // Overwrites both static version fields; on lookup failure they keep their previous
            // values.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * px转dp
     *
     * @param pxValue
     * @return
     */
    public static int pxToDp(Context context, int pxValue) {
        updateScreenMetrics(context);
        // Refreshes density first: density 2.0 and 45 px give round(22.5) = 23 dp.
        return Math.round(pxValue / density);
    }

    /**
     * px转sp
     */
    public static int pxToSp(Context context, float pxValue) {
        // scaledDensity includes the font scale: 3.0 and 40 px give 13.33 + 0.5, truncated to 13
        // sp.
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }

    /**
     * 读取文件
     *
     * @param file
     * @param charset
     * @return
     */
    public static String readFile(String file, String charset) {
        StringBuilder sb = new StringBuilder();
        FileInputStream is;
        try {
            is = new FileInputStream(file);

            BufferedReader br = new BufferedReader(new InputStreamReader(is, charset));
            String tmp;
            // readLine drops line terminators, so lines come back joined with no separator; on
            // error the text read so far is returned.
            while ((tmp = br.readLine()) != null) {
                sb.append(tmp);
            }
            br.close();
            is.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 把String类型写入文件
     *
     * @param str
     * @param dir
     * @return
     */
    public static boolean writeString(String str, String dir, String fileName) {
        // Null or empty text writes nothing and returns false, leaving any existing file
        // untouched.
        if (TextUtils.isEmpty(str)) return false;
        try {
            byte[] bytes = str.getBytes("UTF-8");
            return writeBytesToFile(bytes, dir, fileName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 把二进制内容写入文件
     *
     * @param bytes
     * @param fileName
     * @return
     */
    public static boolean writeBytesToFile(byte[] bytes, String dir, String fileName) {
        boolean isWriteSuccess = false;
        // Null bytes return false without touching the disk; an empty array still creates or
        // truncates the file and returns true.
        if (bytes != null) {
            FileOutputStream out = null;
            try {
                //创建文件夹
                File dirFile = new File(dir);
                // If the directory cannot be made, opening the stream below throws and the method
                // returns false.
                if (!dirFile.exists())dirFile.mkdirs();
                //创建文件
                File file = new File(dir, fileName);
                if (!file.exists())file.createNewFile();
                //写入文件内容
                out = new FileOutputStream(file);
                out.write(bytes);
                out.flush();
                // Set only after write and flush succeed; a later close failure is printed but
                // does not change the result.
                isWriteSuccess = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isWriteSuccess;
    }
}
