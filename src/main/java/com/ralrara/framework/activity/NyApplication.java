/*
 * Application singleton that tracks live activities and fragments and routes push and web links to
 * screens. Activities and fragments register themselves in list order, and the last registered
 * activity counts as the "top" one that navigation helpers start new screens from. onCreate does
 * light setup only and turns Baidu statistics collection off. initMainProcess then sets up
 * logging, networking, cache, web-view preload and JPush, and turns statistics back on.
 * jumpNotifi, jumpBaiduNotifi and webJumpApp do nothing when no activity is registered.
 */
package com.ralrara.framework.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.android.core.DeviceUtils;
import com.android.core.NetworkClient;
import com.android.core.ApiUrls;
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
import com.ralrara.framework.util.DeviceUtil;
import com.ralrara.framework.webViewJavascriptBridge.BaseWebViewActivity;
import com.ralrara.framework.widgit.PreloadWebView;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import callback.PermissionCallback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.push.AppState;

import java.util.ArrayList;

public class NyApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance() returns null before that.
     */
    private static NyApplication instance;
    /**
     * Kept in registration order: index 0 is the oldest activity and the last index is treated as
     * the top. No duplicate or null checks are made on add.
     */
    private ArrayList<BaseFragmentActivity> arrayList = new ArrayList<BaseFragmentActivity>();
    /**
     * Fragments that checkDayNight() resumes by hand after a theme switch.
     */
    private ArrayList<Fragment> arrayListFragments = new ArrayList<Fragment>();
    public int count = 0;
    /**
     * 1000 * 60 * 30 = 1,800,000 ms, that is 30 minutes.
     */
    private long standardCompareTime = 1000 * 60 * 30;
    private boolean isFirstLaunch = false;
    public static boolean isGuoqing;
    public static long topicId;
    public static boolean isHuaweiEmui;
    public static boolean debug;
    public static boolean isJumpMain = true;
    public boolean isStatScope;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done in attachBaseContext so classes from secondary dex files can load before onCreate
        // and everything after it runs.
        MultiDex.install(this);
    }

    public void checkDayNight() {
        // One try covers both loops, so an exception from any activity or fragment stops all the
        // items after it.
        try {
            for (int i = 0; i < arrayList.size(); i++) {
                arrayList.get(i).refreshDayNight();
            }
            for (int i = 0; i < arrayListFragments.size(); i++) {
                // Calls onResume directly so each fragment re-applies the current day/night theme;
                // this is not the lifecycle callback fired by the system.
                arrayListFragments.get(i).onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishAllActivity() {
        // Size is read once and the list is cleared only after the loop, so entries stay in place
        // and the indices stay valid while finish() runs.
        int num = arrayList.size();
        for (int i = 0; i < num; i++) {
            if (null != arrayList.get(i)) {
                arrayList.get(i).finish();
            }
        }
        arrayList.clear();
    }

    public MainActivity getMainActivity() {
        // Scans from the oldest entry, so the earliest registered MainActivity wins; returns null
        // when none exists.
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i) instanceof MainActivity) {
                return (MainActivity) arrayList.get(i);
            }
        }
        return null;
    }

    public BaseFragmentActivity getTopActivity() {
        if (arrayList.size() > 0) {
            return arrayList.get(arrayList.size() - 1);
        }
        return null;
    }

    public void initMainProcess() {
        Logger.addLogAdapter(new AndroidLogAdapter());
        NetworkClient.getInstance(this);
        initShare();
        isHuaweiEmui = DeviceUtil.isHuaweiEmui();
        CacheManager.getInstance().init(getApplicationContext());
        DeviceUtils.initVersionInfo(this);
        PreloadWebView.getInstance().preload();
        // Debug mode is set before init so that init already runs with it; it follows the
        // test-server flag.
        JPushInterface.setDebugMode(ApiUrls.useTestServer);
        JPushInterface.init(this);
        // Undoes the setAuthorizedState(false) from onCreate, so statistics collection starts only
        // once this method has run.
        StatService.setAuthorizedState(this,true);
    }

    public boolean isExistLoadingActivity() {
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i) instanceof LoadingActivity) {
                return true;
            }
        }
        return false;
    }

    public boolean isExistMainActivity() {
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i) instanceof MainActivity) {
                return true;
            }
        }
        return false;
    }

    public boolean isShowNotifiDialog() {
        BaseFragmentActivity ac = getTopActivity();
        // Returns false when no activity is registered, because the top activity is then null.
        if (null != ac && ac instanceof BaseWebViewActivity) {
            return true;
        }
        return false;
    }

    public void jumpBaiduNotifi(String url) {
        // getTopActivity() is read again for the Intent and the start call, so all three reads
        // refer to the same activity only if the list does not change in between.
        if (null != getTopActivity()) {
            Intent mIntent = new Intent(getTopActivity(), NormalWebActivity.class);
            mIntent.putExtra("mUrl", url);
            mIntent.putExtra("isOut", true);
            getTopActivity().startActivity(mIntent);
        }
    }

    public void jumpNotifi(String strings, ReceiverBean bean) {
        // The bean must be non-null. It is marked read and saved before the "noti_action" local
        // broadcast, so in-process receivers see the updated state.
        bean.setHas_read(true);
        CacheManager.getInstance().updateReceiverBean(bean);
        Intent intentApp = new Intent();
        intentApp.setAction("noti_action");
        LocalBroadcastManager.getInstance(NyApplication.getInstance()).sendBroadcast(intentApp);
        String type = bean.getPush_source();
        // Example: push source "1" opens NewsDetailActivity with the id from AppState.getNewsId;
        // any other source only marks the bean as read and sends the broadcast.
        if ("1".equals(type)) {
            // Only push source "1" opens a news detail; nothing is opened when no activity is
            // registered.
            BaseFragmentActivity top = getTopActivity();
            if (null == top) {
                return;
            }
            Intent intent1 = new Intent(top, NewsDetailActivity.class);
            String articles_id = AppState.getNewsId(bean);
            intent1.putExtra("newsId", articles_id);
            top.startActivity(intent1);
        }
    }

    /**
     * 只会被调用一次，发生在进程启动的首次生命周期中。
     */
    @Override
    public void onCreate() {
        super.onCreate();
        isFirstLaunch = true;
        instance = this;
        // Clears the lists and sets instance before the utility inits, which receive this same
        // instance.
        arrayList.clear();
        arrayListFragments.clear();
        PreferenceUtil.init(instance);
        AppSetup.init(instance);
        // Decided once per process; the value holds until the process restarts.
        isStatScope = CommonUtils.isRandomHit();
        // Glide stores its request under this resource id, which leaves a view's plain setTag free
        // for app use.
        ViewTarget.setTagId(R.id.glide_tag);
        //设置百度统计不自动收集信息
        StatService.setAuthorizedState(this,false);
    }

    public void webJumpApp(String mTypeFormWeb, final String mUrl, String newsId) {
        LogUtil.log("genfeix", "webJumpApp");
        // Type "1" opens mUrl in the web screen, type "2" fetches and opens a news item, and any
        // other type does nothing.
        if ("1".equals(mTypeFormWeb)) {
            LogUtil.log("genfeix", "mTypeFormWeb = "+mTypeFormWeb);
            if (!StringUtil.isEmpty(mUrl)) {
                // Starts the activity on the main thread; nothing is opened when no activity is
                // registered.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        BaseFragmentActivity top = getTopActivity();
                        if (null == top) {
                            return;
                        }
                        Intent mIntent = new Intent(top, NormalWebActivity.class);
                        mIntent.putExtra("mUrl", mUrl);
                        mIntent.putExtra("isOut", true);
                        mIntent.putExtra("data","");
                        top.startActivity(mIntent);
                    }
                });
            }

        } else if ("2".equals(mTypeFormWeb)) {
            LogUtil.log("genfeix", "mTypeFormWeb = "+mTypeFormWeb);
            // The callback's result is parsed with the shared Gson, so it must be non-null; the
            // item opens only if it parsed and has a newsUrl.
            NewsDetailFetcher.fetchNewsDetail(newsId,
                    new PermissionCallback() {
                        @Override
                        public void onResult(Object result) {
                            NewsDetail newsDetail = NetworkClient.getInstance(NyApplication.getInstance()).getGson().fromJson(result.toString(), NewsDetail.class);
                            if (null != newsDetail && null != newsDetail.newsUrl) {
                                NewsActionUtils.open(getTopActivity(), newsDetail);
                            }
                        }
                    }
            );
        }
    }

    public static NyApplication getInstance() {
        return instance;
    }

    private LoadingTVBean oldData;

    private void initShare() {
        // Reports the privacy-policy grant as accepted to MobSDK; the second argument is a null
        // callback.
        MobSDK.submitPolicyGrantResult(true, null);
    }

    public boolean isPlayerActivityTop() {
        BaseFragmentActivity fa = getTopActivity();
        return false;
    }


    public void registerActivity(BaseFragmentActivity into) {
        // Appends without checking for duplicates, so an activity registered twice needs two
        // unregister calls to disappear.
        arrayList.add(into);
    }

    public void registerFragment(Fragment into) {
        arrayListFragments.add(into);
    }

    public void unRegisterActivity(BaseFragmentActivity out) {
        // ArrayList.remove removes only the first equal entry and does nothing when the activity
        // is absent.
        arrayList.remove(out);
    }

    public void unRegisterFragment(Fragment fragment) {
        arrayListFragments.remove(fragment);
    }

}
