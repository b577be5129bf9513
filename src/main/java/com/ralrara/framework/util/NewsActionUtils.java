/*
 * Routes a news item to the screen for its newsType and passes the item itself serialized to JSON;
 * openNewsDetail and open forward unchanged.
 */
package com.ralrara.framework.util;

import android.content.Context;
import android.content.Intent;

import com.android.core.NetworkClient;
import com.google.gson.Gson;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.gallery.GalleryPhotosActivity;
import com.ralrara.framework.model.NewsDetail;

/**
 * 打开新闻：图集（newsType 6）进图集页，外链（8、10）进网页，其余进新闻详情页。
 */
public class NewsActionUtils {

    public static void openNews(Context context, NewsDetail news) {
        if (news.newsType == 6) {
            Intent intent = new Intent(context, GalleryPhotosActivity.class);
            // The gallery receives the whole item as JSON under "baseContent", built with a fresh
            // Gson instead of NetworkClient's.
            intent.putExtra("baseContent", new Gson().toJson(news));
            // If the gallery is already on top of its task, that instance is reused instead of a
            // second one being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } else if (news.newsType == 8 || news.newsType == 10) {
            IntentUtils.startWebWithNews(context, news);
        } else {
            Intent intent = new Intent(context, NewsDetailActivity.class);
            // The detail page gets the URL separately under "mUrl", as well as inside the "param"
            // JSON.
            intent.putExtra("mUrl", news.newsUrl);
            intent.putExtra("param", NetworkClient.getInstance(context).getGson().toJson(news));
            context.startActivity(intent);
        }
    }

    public static void openNewsDetail(Context context, NewsDetail news) {
        openNews(context, news);
    }

    public static void open(Context context, NewsDetail news) {
        openNews(context, news);
    }
}
