/*
 * Starts screens with a consistent intent layout. Bundles go under BUNDLE_KEY, news details carry
 * APP_TITLE and APP_URI, and the web page for a news item gets its URL plus share data as a JSON
 * string. redirectToLogin also clears the stored login state before opening LoginActivity.
 */
package com.ralrara.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.model.NewsDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class IntentUtils {


    /**
     * Key under which every Bundle from this class is stored; receiving activities must read it
     * with the same key.
     */
    public final static String BUNDLE_KEY = "bun";

    /**
     * news.imgUrl must be non-null; an empty list gives an empty "img". If building the JSON
     * fails, "data" is sent as "".
     */
    public static void startWebWithNews(Context context, NewsDetail news) {
        String shareJsonString = "";
        try {
            JSONObject shareJsonObject = new JSONObject();
            shareJsonObject.put("title", news.title);
            shareJsonObject.put("desc", news.summary);
            shareJsonObject.put("img", news.imgUrl.isEmpty() ? "" : news.imgUrl.get(0));
            shareJsonObject.put("newsId", news.id);
            shareJsonString = shareJsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(context, NormalWebActivity.class);

        intent.putExtra("mUrl", news.advUrl);

        intent.putExtra("data", shareJsonString);
        context.startActivity(intent);

    }


    /**
     * No NEW_TASK flag, since an Activity context can start activities in its own task.
     */
    public static void startActivityWithBundle(Activity context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);

        if (bundle != null) {
            intent.putExtra(BUNDLE_KEY, bundle);
        }
        context.startActivity(intent);

    }

    /**
     * NEW_TASK lets a non-Activity context, such as the application, start the activity.
     */
    public static void startActivityInNewTask(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtra(BUNDLE_KEY, bundle);
        }
        context.startActivity(intent);
    }

    public static void redirectToLogin(Context context, Bundle bundle) {
        if (context != null) {
            // This check must happen before the token is cleared below, or the expired-login
            // message could never be chosen.
            if(NetworkClient.getInstance(context).hasToken()){
                ToastHelper.showSafeLongResToast(context, R.string.login_Invalid);//如果是从登录状态转到未登录状态，提示登录失效
            } else {
                ToastHelper.showSafeLongResToast(context, R.string.please_login);//如果是本来就是未登录状态，提示请先登陆
            }
            // Cookies, nickname, id and token are all reset before the login screen opens.
            NetworkClient.getInstance(context).clearCookies();
            PreferenceUtil.getInstance().putString("nickName", "");
            PreferenceUtil.getInstance().putString("id", "");
            //清除token
            PreferenceUtil.getInstance().setToken("");

            startActivityInNewTask(context, LoginActivity.class, bundle);
        }
    }


    /**
     * Always adds NEW_TASK, so any Context works.
     */
    public static void openNewsDetail(Context context, String appTitle, String appUri) {

        Intent intent = new Intent(context, NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("APP_TITLE", appTitle);
        bundle.putString("APP_URI", appUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(IntentUtils.BUNDLE_KEY, bundle);
        context.startActivity(intent);

    }

    public static void openNewsDetailByTitleRes(Context context, int title, String appUri) {

        Intent intent = new Intent(context, NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        // title is a string resource id resolved here; otherwise this matches openNewsDetail.
        bundle.putString("APP_TITLE", context.getResources().getString(title));
        bundle.putString("APP_URI", appUri);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(IntentUtils.BUNDLE_KEY, bundle);
        context.startActivity(intent);

    }
}
