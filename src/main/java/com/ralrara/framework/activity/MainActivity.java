/*
 * Hosts the main screen: a bottom bar of five tabs that swap fragments inside rl_content, plus
 * start-up work done in onCreate. onCreate writes launch preferences, binds views, selects tab 0,
 * forwards any web-jump extras, checks network status, fetches start-page data into preferences
 * and registers for EventBus events that can switch tabs or start an update. selectTab is the
 * single path for changing tabs: it highlights the bar through updateNavigationTabs and, in one
 * transaction, hides every created fragment and adds or shows the chosen one. The static isAlive
 * flag is true from the end of onCreate until onDestroy.
 */
package com.ralrara.framework.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.hkcd.news.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.FirstNewFragment;
import com.ralrara.framework.activity.firstpage.NewsFlashFragment;
import com.ralrara.framework.activity.firstpage.ServiceTabFragment;
import com.ralrara.framework.activity.mine.MineFragment;
import com.ralrara.framework.activity.subsribe.SubscribeFrament;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.StartPageBean;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.util.ApkDownloadThread;
import com.ralrara.framework.util.H5OfflineManager;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.NetworkCheckTask;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.util.UpdateManager;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.util.imageloader.glideprogress.ImageLoadListener;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import api.ApiConstants;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {


    /**
     * Container that receives every tab fragment added in selectTab.
     */
    @BindView(R.id.rl_content)
    ColorRelativeLayout rlContent;

    @BindView(R.id.drawer_layout)
    ColorRelativeLayout drawerLayout;


    @BindView(R.id.iv_first1)
    ImageView ivFirst1;
    @BindView(R.id.tv_first1)
    ColorTextView tvFirst1;
    @BindView(R.id.ll_first1)
    ColorLinearLayout llFirst1;

    @BindView(R.id.iv_time_chain1)
    ImageView ivTimeChain1;
    @BindView(R.id.tv_time_chain1)
    ColorTextView tvTimeChain1;
    @BindView(R.id.ll_time_chain)
    ColorLinearLayout llTimeChain;
    @BindView(R.id.iv_video1)
    ImageView ivVideo1;
    @BindView(R.id.tv_video1)
    ColorTextView tvVideo1;
    @BindView(R.id.ll_video1)
    ColorLinearLayout llVideo1;
    @BindView(R.id.iv_mine1)
    ImageView ivMine1;
    @BindView(R.id.tv_mine1)
    ColorTextView tvMine1;
    @BindView(R.id.ll_mine1)
    ColorLinearLayout llMine1;
    /**
     * Bottom tab bar, set visible again on every tab change.
     */
    @BindView(R.id.ll_bottom1)
    ColorLinearLayout llBottom1;

    @BindView(R.id.iv_subscription)
    ImageView ivSubscription;
    /**
     * In this class it serves only as the target view for preloading start-page images in
     * loadStartPage.
     */
    @BindView(R.id.iv_tv_message)
    ImageView ivTvMessage;

    @BindView(R.id.tv_subscription)
    ColorTextView tvSubscription;
    @BindView(R.id.ll_subscription)
    ColorLinearLayout llivSubscription;
    //首页
    private FirstNewFragment firstFragment;
    /**
     * Each tab fragment field stays null until its tab is first selected; hideFragments and
     * selectTab treat null as not yet added.
     */
    private NewsFlashFragment newsFlashFragment;
    /**
     * Assigned only in initPermissionCheck's callback when the network status is neither 1 nor 2;
     * the main_storage branch of onEvent calls it.
     */
    private UpdateManager contentObserver;
    /**
     * Set to this activity in initViews; every use of context in this class runs after that call.
     */
    private Context context;
    /**
     * Index 0 to 4 of the selected tab, written by selectTab.
     */
    private int currentTab = 0;
    private FragmentManager fragmentManager;


    private MineFragment mineFragment;



    private ServiceTabFragment serviceFragment;

    private SubscribeFrament subscribeFragment;
    /**
     * Static, so it reflects whichever instance was last created or destroyed rather than one
     * particular activity.
     */
    public static boolean isAlive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch flag and the start time in milliseconds are rewritten each time this activity
        // is created.
        PreferenceUtil.getInstance().putBoolean("isIndexFirstLaunch", true);
        PreferenceUtil.getInstance().putLong("indexPageStartTime", System.currentTimeMillis());
        setContentView(R.layout.activity_base);
        // Matched by the unregister in onDestroy; onEvent receives PermissionEvent posts from here
        // on.
        EventBus.getDefault().register(this);
        // Views must be bound before initViews, because selectTab(0) inside it updates the
        // bottom-bar views.
        ButterKnife.bind(this);
        // initViews also sets context, which the calls after it in this method depend on.
        initViews();
        handleWebJumpIntent();
        initPermissionCheck();

        loadStartPage();
        H5OfflineManager.getInstance().init(context);
        isAlive = true;
    }

    private void loadStartPage() {
        HashMap<String, String> params = new HashMap<>();
        // Sends an empty parameter map; onError is empty, so on failure the stored theme and
        // launch values stay as they were.
        NetworkClient.getInstance(context).getParsed(ApiUrls.getApiUrl(ApiConstants.START_PAGE), StartPageBean.class, params, new NetworkClient.ResultCallback<StartPageBean>() {
            @Override
            public void onSuccess(StartPageBean result) {
                // Either this code or this exact msg text forces theme type 2, and any other
                // response clears the force flag and sets type 0; the check runs before the
                // success test, so it applies to every successful callback.
                if (result.code == 56789 || "一键置灰".equals(result.msg)) {
                    PreferenceUtil.getInstance().putBoolean("app_theme_force", true);
                    PreferenceUtil.getInstance().putInt("app_theme_type", 2);
                } else {
                    PreferenceUtil.getInstance().putBoolean("app_theme_force", false);
                    PreferenceUtil.getInstance().putInt("app_theme_type", 0);
                }
                // Only code 0 counts as success; any other code, including the one checked above,
                // shows result.msg as a toast.
                if (result.code == 0) {
                    //手机本地缓存一份启动页广告的数据
                    if (result.getData() != null && result.getData().size() != 0) {
                        // The whole response is serialised once, and that same string is what gets
                        // cached for any item below.
                        String str = new Gson().toJson(result);
                        for (int i = 0; i < result.getData().size(); i++) {
                            // Items without any image URL are skipped entirely.
                            if (result.getData().get(i).getImgUrl() == null || result.getData().get(i).getImgUrl().size() <= 0) {
                                continue;
                            }

                            // For newsType 4 the JSON is cached at once, without waiting for an
                            // image load.
                            if (result.getData().get(i).getNewsType() == 4) {
                                PreferenceUtil.getInstance().putString("launchData", str);
                                continue;
                            }

                            // Only the first image URL of an item is preloaded.
                            final String url = result.getData().get(i).getImgUrl().get(0);
                            if (StringUtil.isEmpty(url)) {
                                continue;
                            }

                            if (StringUtil.isEmpty(url)) {
                                continue;
                            }
                            // Launch data is cached only after its image loads and is cleared if
                            // the load fails; with several items each callback writes the same
                            // key, so whichever finishes last decides the stored value.
                            ImageLoader2.getInstance().loadWithListener(url, ivTvMessage, new ImageLoadListener() {
                                @Override
                                public void onLoadFailed() {
                                    LogUtil.log("launchData", "启动页广告图缓存失败");
                                    PreferenceUtil.getInstance().putString("launchData", "");
                                }

                                @Override
                                public void onLoadSuccess() {
                                    LogUtil.log("launchData", "启动页广告图已经缓存成功");
                                    PreferenceUtil.getInstance().putString("launchData", str);
                                }

                                @Override
                                public void onProgress(int position, int total) {
                                    // Integer arithmetic, e.g. position 50 of total 200 logs 25%.
                                    LogUtil.log("launchData", "启动页广告图:" + position * 100 / total + "%");
                                }
                            });

                        }

                    } else {
                        // An empty or missing list clears the cache so no stale start page
                        // remains.
                        LogUtil.log("launchData", "后台未有数据，清空缓存");
                        PreferenceUtil.getInstance().putString("launchData", "");
                    }
                } else {
                    ToastHelper.showToast(NyApplication.getInstance(), result.msg);
                }
            }

            @Override
            public void onError(String errorMsg, int errorCode) {

            }
        });
    }


    /**
     * Resets all five icons and labels to their unselected look, then highlights the chosen one;
     * an index outside 0 to 4 leaves every tab unselected.
     */
    private void updateNavigationTabs(int currentTab) {
        llBottom1.setVisibility(View.VISIBLE);
        ivFirst1.setImageResource(R.mipmap.ic_nav_zx);
        ivTimeChain1.setImageResource(R.mipmap.ic_nav_immediate);
        ivVideo1.setImageResource(R.mipmap.news_paper_normal);
        ivSubscription.setImageResource(R.mipmap.ic_nav_yd);
        ivMine1.setImageResource(R.mipmap.ic_nav_wode);

        tvFirst1.setTextColor(context.getResources().getColor(R.color.gray_999ea4));
        tvTimeChain1.setTextColor(context.getResources().getColor(R.color.gray_999ea4));
        tvVideo1.setTextColor(context.getResources().getColor(R.color.gray_999ea4));
        tvSubscription.setTextColor(context.getResources().getColor(R.color.gray_999ea4));
        tvMine1.setTextColor(context.getResources().getColor(R.color.gray_999ea4));

        if (currentTab == 0) {
            ivFirst1.setImageResource(R.mipmap.ic_nav_zx_seleted);
            tvFirst1.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else if (currentTab == 1) {
            ivTimeChain1.setImageResource(R.mipmap.ic_nav_immediiate_seleted);
            tvTimeChain1.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else if (currentTab == 2) {
            ivVideo1.setImageResource(R.mipmap.news_paper_checked);
            tvVideo1.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else if (currentTab == 3) {
            ivSubscription.setImageResource(R.mipmap.ic_nav_yd_sleted);
            tvSubscription.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else if (currentTab == 4) {
            ivMine1.setImageResource(R.mipmap.ic_nav_wode_seleted);
            tvMine1.setTextColor(context.getResources().getColor(R.color.theme_color));
        }
    }

    /**
     * Reads three string extras, any of which is null when absent, and passes them to webJumpApp
     * in the order type, url, id.
     */
    private void handleWebJumpIntent() {
        Intent intent = getIntent();
        String newId = intent.getStringExtra("mNewIdFormWeb");
        String type = intent.getStringExtra("mTypeFormWeb");
        String url = intent.getStringExtra("mUrlFormWeb");
        NyApplication.getInstance().webJumpApp(type, url, newId);
    }

    /**
     * 隐藏fragment
     *
     * @param transaction
     */
    public void hideFragments(FragmentTransaction transaction) {
        // A null fragment was never added, so there is nothing to hide for it.
        if (firstFragment != null) {
            transaction.hide(firstFragment);
        }
        if (newsFlashFragment != null) {
            transaction.hide(newsFlashFragment);
        }
        if (serviceFragment != null) {
            transaction.hide(serviceFragment);
        }
        if (subscribeFragment != null) {
            transaction.hide(subscribeFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * context must be set before selectTab, because updateNavigationTabs reads colours through it.
     */
    public void initViews() {
        context = this;
        fragmentManager = getSupportFragmentManager();
        selectTab(0);
    }

    @Override
    @OnClick({R.id.ll_first1, R.id.ll_time_chain, R.id.ll_video1, R.id.ll_mine1, R.id.ll_subscription})
    public void onClick(View view) {
        // Index mapping: ll_first1 is 0, ll_time_chain 1, ll_video1 2, ll_subscription 3, ll_mine1
        // 4, matching the highlight branches in updateNavigationTabs.
        switch (view.getId()) {
            case R.id.ll_first1:
                selectTab(0);
                break;
            case R.id.ll_time_chain:
                selectTab(1);
                break;
            case R.id.ll_video1:
                selectTab(2);
                break;
            case R.id.ll_subscription:
                selectTab(3);
                break;
            case R.id.ll_mine1:
                selectTab(4);
                break;
            default:
                break;

        }

    }

    /**
     * 显示某个tab
     *
     * @param index
     */
    public void selectTab(int index) {
        // Fragments are created on first use and afterwards only hidden and shown, so each keeps
        // its state across tab switches; because all are hidden first, the chosen one is the only
        // visible fragment after commit.
        currentTab = index;
        refreshNavigation(index);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        hideFragments(beginTransaction);
        switch (index) {
            case 0:
                if (firstFragment == null)  //新闻
                {
                    firstFragment = new FirstNewFragment();
                    beginTransaction.add(R.id.rl_content, firstFragment);
                } else
                //不为空，显示出来
                {
                    beginTransaction.show(firstFragment);
                    // On returning to tab 0 the existing fragment resyncs its tab indicator and
                    // receives false and 0 through onChannelSeleted.
                    firstFragment.syncTabIndicator();
                    firstFragment.onChannelSeleted(false, 0);
                }
                break;
            case 1:
                if (newsFlashFragment == null)  //快讯
                {
                    newsFlashFragment = new NewsFlashFragment();
                    beginTransaction.add(R.id.rl_content, newsFlashFragment);
                } else {
                    beginTransaction.show(newsFlashFragment);
                }
                break;
            case 2:
                if (serviceFragment == null)  //生活
                {
                    serviceFragment = new ServiceTabFragment();
                    beginTransaction.add(R.id.rl_content, serviceFragment);
                } else {
                    beginTransaction.show(serviceFragment);
                }
                break;
            case 3:
                if (subscribeFragment == null)  //订阅
                {
                    subscribeFragment = new SubscribeFrament();
                    Bundle bundle = new Bundle();
                    // The url argument is attached once, before the fragment is first added; later
                    // selections reuse the same fragment.
                    bundle.putString("url", ApiUrls.getHostUrl("http://api.newsportal.example/") + "mbc");
                    subscribeFragment.setArguments(bundle);
                    beginTransaction.add(R.id.rl_content, subscribeFragment);
                } else {
                    beginTransaction.show(subscribeFragment);
                }
                break;
            case 4:
                if (mineFragment == null)  //我的
                {
                    mineFragment = new MineFragment();
                    beginTransaction.add(R.id.rl_content, mineFragment);
                } else {
                    beginTransaction.show(mineFragment);
                }
                break;
            // An unknown index still commits, which leaves every fragment hidden.
            default:
                break;
        }

        beginTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                if (data != null && data.getExtras() != null) {
                    String from = data.getExtras().getString("FromSubscribeClickWithLogin", "");
                    if ("login_success".equals(from)) {
                    }
                }
                break;
            // Sets INSTALL_NO_SOURCE_PACKAGES to true, then installs the APK whose path was stored
            // under INSTALL_PACKAGES, only if that path is non-empty and the file still exists.
            case 1074://安装APK
                PreferenceUtil.getInstance().putBoolean("INSTALL_NO_SOURCE_PACKAGES", true);
                String path = PreferenceUtil.getInstance().getString("INSTALL_PACKAGES");
                if (!StringUtil.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        new ApkDownloadThread(context).installApk(file);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super so the flag is already false during the rest of teardown; the
        // unregister balances the register in onCreate.
        isAlive = false;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(PermissionEvent event) {
        // Dispatches on the tag: main_storage starts an update through contentObserver, the
        // day/night tag resyncs the news tab indicator if that fragment exists, and the two jump
        // tags switch to tab 0 or tab 1.
        if ("main_storage".equals(event.getTag())) {
            contentObserver.startUpdate();
        } else if ("daynight_change_effect_navigate".equals(event.getTag())) {
            if (firstFragment != null) {
                firstFragment.syncTabIndicator();
            }
        } else if ("jump_integral_main_firstFragment".equals(event.getTag())) {

            selectTab(0);
        } else if ("jump_integral_main_videoFragment".equals(event.getTag())) {
            selectTab(1);

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The StatService pause and resume calls are paired across onPause and onResume.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Resets isLoadingActivity to false each time this screen comes to the front.
        PreferenceUtil.getInstance().putBoolean("isLoadingActivity", false);
    }

    private void initPermissionCheck() {

        // Status 1 does nothing, status 2 shows a connection toast, and any other value creates
        // the UpdateManager with a new Handler.
        NetworkCheckTask.execute2(context, new NetworkCheckTask.NetworkCheckCallback() {
            @Override
            public void onResult(int netStatus) {
                if (netStatus == 1) {
                } else if (netStatus == 2) {
                    ToastHelper.showToastRes(NyApplication.getInstance(), R.string.authentication_connection);
                } else {
                    contentObserver = new UpdateManager(MainActivity.this, new Handler());
                }
            }
        });
    }

    /**
     * Public hook that only refreshes the bottom bar; it does not switch fragments.
     */
    public void refreshNavigation(int index) {
        updateNavigationTabs(index);
    }

    public void refreshContent() {

    }

    /**
     * Non-null once onCreate has run, since initViews selects tab 0 and creates this fragment.
     */
    public FirstNewFragment getFirstFragment() {
        return firstFragment;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
        // super is not called and the support fragment state key is removed, so a recreated
        // activity restores no old fragments and rebuilds tab 0 itself through initViews.
        if (outState != null) {
            outState.remove("android:support:fragments");
        }
    }

}
