/*
 * Forwards page and event statistics to StatService through one eagerly created shared instance
 * whose page methods pass the page name unchanged. trackClick is static and derives its label from
 * the clicked view.
 */
package com.ralrara.framework.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.baidu.mobstat.StatService;

/**
 * 页面与事件统计，交给百度统计 StatService。
 */
public class LoadTimeReporter {

    private static final LoadTimeReporter INSTANCE = new LoadTimeReporter();

    public static LoadTimeReporter getInstance() {
        return INSTANCE;
    }

    /**
     * The activity and page variants make identical calls, so either pair can mark the same page.
     */
    public void onActivityStart(Context context, String pageName) {
        StatService.onPageStart(context, pageName);
    }

    public void onActivityStop(Context context, String pageName) {
        StatService.onPageEnd(context, pageName);
    }

    public void onPageStart(Context context, String pageName) {
        StatService.onPageStart(context, pageName);
    }

    public void onPageEnd(Context context, String pageName) {
        StatService.onPageEnd(context, pageName);
    }

    public void reportEvent(Context context, String eventId, String label) {
        StatService.onEvent(context, eventId, label);
    }

    /**
     * 点击统计：事件 "click"，标签为被点控件的资源名，无资源名时为其 id。
     */
    public static void trackClick(Context context, View view) {
        String label;
        try {
            // A view without a resource id (View.NO_ID, which is -1) throws here and falls back to
            // its numeric id, giving the label "-1".
            label = context.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            label = String.valueOf(view.getId());
        }
        StatService.onEvent(context, "click", label);
    }
}
