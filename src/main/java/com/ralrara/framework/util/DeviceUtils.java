/*
 * Static helpers for device identity and hashing: MD5 and SHA-1 of a UTF-8 string as uppercase
 * hex, the Android ID, model, unique device id, advertising id and WebView user agent. The two
 * hash methods share toHexString, which converts each byte through appendHexByte.
 */
package com.ralrara.framework.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 手机设备信息工具类
 */

public class DeviceUtils {


    /**
     * Returns 32 uppercase hex characters, or null if MD5 or UTF-8 is unavailable.
     */
    public static String md5(String str) {
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes("UTF-8"));
            byte[] e = messageDigest.digest();
            return toHexString(e);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same as md5 but with SHA-1, giving 40 uppercase hex characters.
     */
    public static String sha1(String str) {
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(str.getBytes("UTF-8"));
            byte[] e = messageDigest.digest();
            return toHexString(e);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getDeviceId(Context context) {
        String deviceId =  com.blankj.utilcode.util.DeviceUtils.getAndroidID();
        // A null or empty Android ID is turned into "", so callers never get null.
        if(TextUtils.isEmpty(deviceId)){
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * Returns "" when the user limits ad tracking or the lookup throws; getAdvertisingIdInfo
     * throws on the main thread, so only a background caller gets a real id.
     */
    public static String getAdvertisingId(Context context){

        String advertisingId = "";
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (adInfo != null) {
                //检测用户是否关闭【定制广告】
                if(adInfo.isLimitAdTrackingEnabled()){
                    advertisingId = "";
                } else {
                    advertisingId = adInfo.getId();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return advertisingId;
    }


    public static String toHexString(byte[] bytes) {
        // Null gives ""; an empty array also gives "", and otherwise there are two characters per
        // byte.
        if (bytes == null) {
            return "";
        } else {
            int len = bytes.length;
            StringBuffer buffer = new StringBuffer(len * 2);

            for (int i = 0; i < bytes.length; ++i) {
                appendHexByte(buffer, bytes[i]);
            }

            return buffer.toString();
        }
    }

    private static void appendHexByte(StringBuffer buffer, byte b) {
        // The shift sign-extends negative bytes and & 15 keeps only the high nibble, e.g. b = -1
        // (0xFF) gives 15 and 15, "FF", and 0x0A gives "0A".
        buffer.append("0123456789ABCDEF".charAt(b >> 4 & 15));
        buffer.append("0123456789ABCDEF".charAt(b & 15));
    }

    /**
     * 获取设备型号名称
     */
    public static String getDeviceName(Context context) {
        return com.blankj.utilcode.util.DeviceUtils.getModel();
    }

    /**
     * 获取设备信息
     */
    public static String getDeviceInfo() {
        return com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId();
    }

    /**
     * 获取webview的useragent
     */
    public static String getUserAgent(Context context) {
        // Builds a throwaway WebView only to read its default user agent, so the caller must be on
        // the thread WebView creation requires, the main thread.
        WebView wv = new WebView(context);
        WebSettings ws = wv.getSettings();
        return ws.getUserAgentString();
    }
}
