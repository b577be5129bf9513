/*
 * Saves a Browse item to the browse-history cache, stamping it with the current time in
 * milliseconds. CacheManager's hasBrowse decides between insert and update. A null item or an id
 * of 0 shows a data-error toast instead. Any cache exception shows a second, separate toast.
 */
package com.ralrara.framework.util;

import android.content.Context;

import com.hkcd.news.R;
import com.ralrara.database.Browse;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.cache.CacheManager;

import java.util.Date;

public class BrowseRecorder {

    public static void saveBrowseRecord(Context context, Browse item) {
        if (   item == null || item.getId()== 0) {
            ToastHelper.showSafeLongResToast(NyApplication.getInstance(),R.string.dataError);
        } else {
            item.setPublishTime(new Date(System.currentTimeMillis()).getTime());//设置浏览时间
            try {
                if (!CacheManager.getInstance().hasBrowse(item)) {
                    CacheManager.getInstance().insertBrowse(item);
                } else {
                    CacheManager.getInstance().updateBrowse(item);
                }
            } catch (Exception e) {
                ToastHelper.showSafeLongResToast(NyApplication.getInstance(),R.string.adb_exception);
            }
        }
    }
}
