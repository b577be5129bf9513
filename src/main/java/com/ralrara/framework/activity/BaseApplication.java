/*
 * Keeps the process-wide application object and a registry of live screens and fragments, and
 * routes navigation coming from push messages and web links. Screens add and remove themselves
 * through the register and unregister methods, and the list is treated as a stack whose last entry
 * is the "top" screen that launches every jump. onCreate stores the static instance and does light
 * setup; the heavier SDK setup sits in initMainProcess, which has to be called separately. The
 * day/night refresh and finishAllActivity walk the same registries.
 */
package com.ralrara.framework.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import callback.PermissionCallback;

import cn.jpush.android.api.JPushInterface;

import com.android.core.CoreLibrary;
import com.android.core.HttpManager;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.request.target.ViewTarget;
import com.hkcd.news.R;
import com.mob.MobSDK;
import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.loginOrRegister.LoadingActivity;
import com.ralrara.framework.cache.CacheManager;
import com.ralrara.framework.model.LoadingTVBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.AppSetup;
import com.ralrara.framework.util.NewsActionUtils;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.NewsDetailFetcher;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.webViewJavascriptBridge.BaseWebViewActivity;
import com.ralrara.framework.widgit.PreloadWebView;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import app.push.AppState;

import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class BaseApplication extends Application {
    /**
     * Screens in registration order; the last element is the top. add does not check for
     * duplicates, and remove(Object) drops only the first equal entry.
     */
    private ArrayList<BaseFragmentActivity> arrayList = new ArrayList<>();
    private ArrayList<Fragment> arrayListFragments = new ArrayList<>();
    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static BaseApplication instance;
    public static boolean isJumpMain = true;
    public static long topicId;//专题ID
    public static boolean isGuoqing = false;
    public int count = 0;
    /**
     * Thirty minutes in milliseconds: 30 * 60 * 1000 = 1,800,000.
     */
    private long standardCompareTime = 30 * 60 * 1000;
    private boolean isFirstLaunch = false;
    public boolean isStatScope;
    public static boolean debug = false;
    private LoadingTVBean oldData;

    public static BaseApplication getInstance() {
        return instance;
    }

    /** MainActivity是否存在 */
    public boolean isExistMainActivity() {
        // Linear scan, so a subclass of MainActivity also counts as present.
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i) instanceof MainActivity) {
                return true;
            }
        }

        return false;
    }

    /** LoadingActivity是否存在 */
    public boolean isExistLoadingActivity() {
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i) instanceof LoadingActivity) {
                return true;
            }
        }

        return false;
    }


    /**
     * True only when the top registered screen is a BaseWebViewActivity or a subclass of it; false
     * when the registry is empty.
     */
    public boolean isShowNotifiDialog() {
        BaseFragmentActivity baseFragmentActivity = getTopActivity();
        if (baseFragmentActivity != null) {
            return baseFragmentActivity instanceof BaseWebViewActivity;
        } else {
            return false;
        }
    }

    /**
     * Marks the message read and broadcasts "noti_action" locally before navigating. Only
     * push_source "1" opens a news detail, and only when a registered top activity exists.
     */
    public void jumpNotifi(String content, ReceiverBean receiverBean) {
        // The read flag is set on the bean passed in, and the broadcast is sent, even when no news
        // detail is opened afterwards.
        receiverBean.setHas_read(true);
        Intent intent = new Intent();
        intent.setAction("noti_action");
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
        BaseFragmentActivity top = getTopActivity();
        if ("1".equals(receiverBean.getPush_source()) && top != null) {
            //跳转到新闻详情
            Intent i = new Intent(top, NewsDetailActivity.class);
            i.putExtra("newsId", AppState.getNewsId(receiverBean));
            top.startActivity(i);
        }
    }

    public boolean isPlayerActivityTop() {
        if (getTopActivity() != null) {
            return false;
        }
        return false;
    }

    /** 结束所有activity */
    public void finishAllActivity() {
        // clear() below empties the registry at once, because finish() only requests teardown and
        // the screens are destroyed later.
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            if (arrayList.get(i) != null) {
                arrayList.get(i).finish();
            }
        }

        arrayList.clear();
    }

    /**
     * Returns the most recently registered screen still in the list, or null when none is
     * registered, so callers must check for null.
     */
    public BaseFragmentActivity getTopActivity() {
        if (this.arrayList.size() > 0) {
            return arrayList.get(arrayList.size() - 1);
        }
        return null;
    }

    /**
     * 更改白天/夜间模式
     */
    public void checkDayNight() {
        // A single try wraps both loops, so an exception from one screen stops the refresh of all
        // later screens and of every fragment.
        try {
            for (int i = 0; i < arrayList.size(); i++) {
                BaseFragmentActivity activity = arrayList.get(i);
                activity.refreshDayNight();
            }
            for (int i = 0; i < arrayListFragments.size(); i++) {
                // onResume is called directly on each registered fragment so that it redraws in
                // the new mode, outside the normal lifecycle.
                arrayListFragments.get(i).onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public MainActivity getMainActivity() {
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i) instanceof MainActivity) {
                return (MainActivity) arrayList.get(i);
            }
        }
        return null;
    }

    public void registerActivity(BaseFragmentActivity activity) {
        arrayList.add(activity);
    }

    public void unRegisterActivity(BaseFragmentActivity activity) {
        arrayList.remove(activity);
    }

    public void registerFragment(Fragment fragment) {
        arrayListFragments.add(fragment);
    }

    public void unRegisterFragment(Fragment fragment) {
        arrayListFragments.remove(fragment);
    }

    private void initShare() {
        // Reports the privacy-policy grant as accepted, with a null callback.
        MobSDK.submitPolicyGrantResult(true,null);
    }

    public void iniUpdate() {

    }

    /**
     * Order: logger, HTTP client, share SDK, cache, core library, WebView preload, push init, and
     * finally stat authorization, which reverses the false set in onCreate.
     */
    public void initMainProcess() {

        Logger.addLogAdapter(new AndroidLogAdapter());
        HttpManager.getInstance(this);


        // 初始化 Share SDK
        initShare();

        CacheManager.getInstance().init(getApplicationContext());

        CoreLibrary.init(this);

        PreloadWebView.getInstance().preload();

        //极光推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        StatService.setAuthorizedState(this, true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        isFirstLaunch = true;
        // The instance is assigned before the utility init calls below, which receive it as their
        // context.
        instance = this;

        arrayList.clear();
        arrayListFragments.clear();
        PreferenceUtil.init(instance);
        AppSetup.init(instance);
        // Picked once per process; the value stays fixed until the process restarts.
        isStatScope = CommonUtils.isRandomHit();

        // Gives Glide its own view tag id, so views can still use setTag for other data.
        ViewTarget.setTagId(R.id.glide_tag);

        /**百度自主统计*/
        StatService.setAuthorizedState(this, false);

        /**ijk视频引擎*/
        VideoViewManager.setConfig(
                VideoViewConfig.newBuilder()
                        //使用IjkPlayer解码
                        .setPlayerFactory(IjkPlayerFactory.create())
                        .build());

        iniUpdate();
    }

    /**
     * 跳转APP
     * type为"1"时以网页打开url
     * type为"2"时按新闻id加载详情后跳转
     */
    public void webJumpApp(String type, String url, String newsId) {
        // Only types "1" and "2" act; a null or any other type does nothing, and type "1" with an
        // empty url does nothing too.
        LogUtil.log("WebJump", "webJumpApp");
        if ("1".equals(type)) {
            LogUtil.log("WebJump", "mTypeFormWeb = " + type);
            if (!StringUtil.isEmpty(url)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The top screen is looked up inside run(), so it is the one on top when
                        // the thread executes, not when the jump was requested.
                        Intent intent = new Intent(getTopActivity(), NormalWebActivity.class);
                        intent.putExtra("mUrl", url);
                        intent.putExtra("isOut", true);
                        intent.putExtra("data", "");
                        getTopActivity().startActivity(intent);
                    }
                }).start();
            }
        } else if ("2".equals(type)) {
            LogUtil.log("WebJump", "mTypeFormWeb = " + type);
            NewsDetailFetcher.fetchNewsDetail(newsId, new PermissionCallback() {
                @Override
                public void onResult(Object o) {
                    // Turns the callback's result into a string and parses it with the HTTP
                    // client's Gson; the detail opens only when both the object and its newsUrl
                    // are non-null.
                    NewsDetail data = HttpManager.getInstance(getInstance()).getGson().fromJson(o.toString(), NewsDetail.class);
                    if (null != data && null != data.newsUrl ) {
                        NewsActionUtils.open(getTopActivity(), data);
                    }
                }
            });
        }
    }

    /**
     * Starts the activity from the top registered activity, but only when some registered activity
     * exists.
     */
    public void jumpBaiduNotifi(String url) {
        if (getTopActivity() != null) {
            Intent intent = new Intent(getTopActivity(), NormalWebActivity.class);
            intent.putExtra("mUrl", url);
            intent.putExtra("isOut", true);
            getTopActivity().startActivity(intent);
        }
    }
}
