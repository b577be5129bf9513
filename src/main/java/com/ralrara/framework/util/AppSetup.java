package com.ralrara.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * 应用数据缓存（频道列表、首页数据等 JSON）与应用文件目录，需先在 Application 中调用 init。
 */
public class AppSetup {

    private static AppSetup instance;
    private static Context appContext;
    private final SharedPreferences preferences;

    private AppSetup(Context context) {
        preferences = context.getSharedPreferences("app_setup_cache", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        instance = new AppSetup(appContext);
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

    /**
     * 应用私有文件目录下的子目录路径（优先外部存储）。
     */
    public static String getAppFilesPath(String dir) {
        File files = appContext.getExternalFilesDir(dir);
        if (files == null) {
            files = new File(appContext.getFilesDir(), dir);
        }
        return files.getAbsolutePath();
    }

    /**
     * 删除文件或整个目录。
     */
    public static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }
}
