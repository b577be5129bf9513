/*
 * Wraps one private SharedPreferences file behind a static instance that only init creates. Until
 * init runs, getInstance returns null, so init must come first. Typed getters and setters read and
 * write that file directly, and every write is queued with apply. The token, avatar and privacy
 * flag use fixed keys layered over the generic methods.
 */
package com.ralrara.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置与登录状态存储（SharedPreferences），需先在 Application 中调用 init。
 */
public class PreferenceUtil {

    private static final String FILE_NAME = "ny_preferences";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_PRIVACY_ACCEPTED = "privacyAccepted";

    /**
     * Null until init; a second init replaces it with a new wrapper over the same file.
     */
    private static PreferenceUtil instance;
    private final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        // The application context is kept, so holding the instance statically does not retain an
        // activity.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new PreferenceUtil(context);
    }

    public static PreferenceUtil getInstance() {
        return instance;
    }

    public String getString(String key) {
        // Through this overload, a missing key reads as "".
        return preferences.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public String get(String key) {
        return getString(key);
    }

    public String getStringOrDefault(String key, String defValue) {
        return getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read that follows already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * 按值的类型保存：Boolean、Integer，其余按字符串保存。
     */
    public void put(String key, Object value) {
        // A Long, a Float or null takes the string branch: 5L is stored as "5" and null as the
        // text "null", so read them back with getString.
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else {
            putString(key, String.valueOf(value));
        }
    }

    public void clear() {
        // Removes every key, including the token, avatar and privacy flag, so isFirstLaunch
        // returns true again afterwards.
        preferences.edit().clear().apply();
    }

    public void setToken(String token) {
        putString(KEY_TOKEN, token);
    }

    // 头像地址：以下各名称读写同一个值
    public void saveAvatar(String url) {
        putString(KEY_AVATAR, url);
    }

    public void setAvatar(String url) {
        saveAvatar(url);
    }

    public void setAvatarUrl(String url) {
        saveAvatar(url);
    }

    public void putHeadImage(String url) {
        saveAvatar(url);
    }

    public String getAvatar() {
        return getString(KEY_AVATAR);
    }

    public String getAvatarUrl() {
        return getAvatar();
    }

    public String getUserAvaterUrl() {
        return getAvatar();
    }

    public String getHeadImageUrl() {
        return getAvatar();
    }

    public String getUserHeadUrl() {
        return getAvatar();
    }

    /**
     * 用户尚未同意隐私政策时为 true。
     */
    public boolean isFirstLaunch() {
        // The flag defaults to false, so a fresh install counts as a first launch.
        return !getBoolean(KEY_PRIVACY_ACCEPTED, false);
    }

    public void markPrivacyAccepted() {
        putBoolean(KEY_PRIVACY_ACCEPTED, true);
    }
}
