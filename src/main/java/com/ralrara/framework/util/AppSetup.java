/*
 * Process-wide key/value store over one private SharedPreferences file. getInstance returns null
 * until init runs; a second init replaces the instance but reads the same file.
 */
package com.ralrara.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用数据缓存（频道列表、首页数据等 JSON），需先在 Application 中调用 init。
 */
public class AppSetup {

    private static AppSetup instance;
    private final SharedPreferences preferences;

    private AppSetup(Context context) {
        preferences = context.getSharedPreferences("app_setup_cache", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context keeps the static instance from holding an Activity.
        instance = new AppSetup(context.getApplicationContext());
    }

    public static AppSetup getInstance() {
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void clearCache() {
        preferences.edit().clear().apply();
    }
}
