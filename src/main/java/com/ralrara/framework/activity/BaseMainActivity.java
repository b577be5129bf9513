/*
 * Hosts the five bottom tabs of the main screen, each a fragment placed into the content
 * container. onCreate sets the layout, registers with EventBus and binds views, then initViews
 * sets the context and fragment manager and shows tab 0, before the web-link jump, the
 * authentication check and the start-page config request run. switchTab creates each fragment the
 * first time its tab is chosen and afterwards only hides and shows the fragments in one
 * transaction, updating the bottom bar to match. The config response writes theme preferences and
 * caches start-page ads. EventBus events and clicks both end in switchTab.
 */
package com.ralrara.framework.activity;

import api.ApiUrls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.RequestUrl;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.e0_2;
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
import com.ralrara.framework.model.StartPageConfigBean;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.util.ConfigManager;
import com.ralrara.framework.util.AuthUtils;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.TimeUtil;
import com.ralrara.framework.util.WindowUtils;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.util.MediaContentObserver;
import com.ralrara.framework.util.imageloader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import videocache.VideoCacheManager;

/**
 * 主界面
 */
public class BaseMainActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by all instances: true from the end of onCreate until onDestroy
     * begins.
     */
    public static boolean isRunning;
    /**
     * Set in initViews; updateBottomNav and loadStartPageConfig read it, so initViews must run
     * first.
     */
    private Context context;
    @BindView(R.id.drawer_layout)
    ColorRelativeLayout drawerLayout;
    @BindView(R.id.ll_first1)
    ColorLinearLayout llFirst1;
    @BindView(R.id.iv_first1)
    ImageView ivFirst1;
    @BindView(R.id.tv_first1)
    ColorTextView tvFirst1;

    @BindView(R.id.rl_content)
    ColorRelativeLayout rlContent;

    @BindView(R.id.iv_tv_message)
    ImageView ivTvMessage;

    @BindView(R.id.ll_bottom1)
    ColorLinearLayout llBottom1;
    /**
     * Index (0 to 4) of the tab most recently passed to switchTab.
     */
    private int currentTab = 0;
    private FragmentManager fragmentManager;
    /**
     * Each tab fragment is null until its tab is first selected, then kept and reused by
     * show/hide.
     */
    private FirstNewFragment firstFragment;

    private NewsFlashFragment newsFlashFragment;
    private ServiceTabFragment serviceTabFragment;
    private SubscribeFrament subscribeFragment;
    private MineFragment mineFragment;

    /**
     * 设置底部导航为选中状态
     */
    private void updateBottomNav(int pos) {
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

        if (pos == 0) {
            ivFirst1.setImageResource(R.mipmap.ic_nav_zx_seleted);
            tvFirst1.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else if (pos == 1) {
            ivTimeChain1.setImageResource(R.mipmap.ic_nav_immediiate_seleted);
            tvTimeChain1.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else if (pos == 2) {
            ivVideo1.setImageResource(R.mipmap.news_paper_checked);
            tvVideo1.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else if (pos == 3) {
            ivSubscription.setImageResource(R.mipmap.ic_nav_yd_sleted);
            tvSubscription.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else if (pos == 4) {
            ivMine1.setImageResource(R.mipmap.ic_nav_wode_seleted);
            tvMine1.setTextColor(context.getResources().getColor(R.color.theme_color));
        }
    }

    @BindView(R.id.iv_subscription)
    ImageView ivSubscription;

    @BindView(R.id.ll_subscription)
    ColorLinearLayout llivSubscription;

    @BindView(R.id.tv_subscription)
    ColorTextView tvSubscription;

    @BindView(R.id.ll_time_chain)
    ColorLinearLayout llTimeChain;
    @BindView(R.id.iv_time_chain1)
    ImageView ivTimeChain1;
    @BindView(R.id.tv_time_chain1)
    ColorTextView tvTimeChain1;

    @BindView(R.id.ll_video1)
    ColorLinearLayout llVideo1;
    @BindView(R.id.iv_video1)
    ImageView ivVideo1;
    @BindView(R.id.tv_video1)
    ColorTextView tvVideo1;

    @BindView(R.id.ll_mine1)
    ColorLinearLayout llMine1;
    @BindView(R.id.iv_mine1)
    ImageView ivMine1;
    @BindView(R.id.tv_mine1)
    ColorTextView tvMine1;

    /**
     * Created only when the authentication result is neither 1 nor 2; otherwise it stays null.
     */
    public MediaContentObserver contentObserver;

    // 结果为1时不处理，为2时提示，其余情况注册内容监听
    private void checkAuthentication() {
        AuthUtils.check(context, new AuthUtils.AuthCallback() {
            @Override
            public void onResult(int code) {
                if (code != 1) {
                    if (code == 2) {
                        ToastHelper.show(BaseApplication.getInstance(), R.string.authentication_connection);
                    } else {
                        // new Handler() uses the looper of the thread running this callback.
                        contentObserver = new MediaContentObserver(BaseMainActivity.this, new Handler());
                    }
                }
            }
        });

    }

    /**
     * Missing extras come back as null; a null type matches neither branch of webJumpApp, so a
     * normal launch makes no jump.
     */
    private void handleWebJump() {
        Intent intent = getIntent();
        String newId = intent.getStringExtra("mNewIdFormWeb");
        String mType = intent.getStringExtra("mTypeFormWeb");
        String mUrl = intent.getStringExtra("mUrlFormWeb");
        BaseApplication.getInstance().webJumpApp(mType, mUrl, newId);
    }

    public void initViews() {
        context = this;
        // switchTab(0) on the next line needs this manager and the context set above.
        fragmentManager = getSupportFragmentManager();
        //设置默认分页显示
        switchTab(0);

    }

    /**
     * 加载配置接口
     */
    public void loadStartPageConfig() {
        // The request sends an empty parameter map.
        HashMap<String, String> paras = new HashMap<>();
        com.android.core.HttpManager.getInstance(context).request(RequestUrl.build(ApiUrls.START_PAGE_CONFIG),
                StartPageConfigBean.class, paras, new com.android.core.HttpManager.RequestCallback<StartPageConfigBean>() {
                    @Override
                    public void onSuccess(StartPageConfigBean o) {
                        // Only code 0 is handled; when the skin-mode block is null the theme
                        // preferences keep their earlier values.
                        if (o.code == 0) {
                            if (o.getData().getClientSkinMode() != null) {
                                if (o.getData().getClientSkinMode().getBlackSkin() == 1) {
                                    long startDate = o.getData().getClientSkinMode().getStartDate();
                                    long endDate = o.getData().getClientSkinMode().getEndDate();

                                    // The dates are in seconds and are scaled to milliseconds;
                                    // both bounds are strict, so a current time equal to either
                                    // end counts as outside. Inside the window the theme is forced
                                    // with type 2, otherwise force is off with type 0.
                                    if (startDate * 1000 < System.currentTimeMillis() && System.currentTimeMillis() < endDate * 1000) {
                                        PreferenceUtil.getInstance().putBoolean("app_theme_force", true);
                                        PreferenceUtil.getInstance().putInt("app_theme_type", 2);
                                    } else {
                                        PreferenceUtil.getInstance().putBoolean("app_theme_force", false);
                                        PreferenceUtil.getInstance().putInt("app_theme_type", 0);
                                    }
                                } else {
                                    PreferenceUtil.getInstance().putBoolean("app_theme_force", false);
                                    PreferenceUtil.getInstance().putInt("app_theme_type", 0);
                                }
                            }
                            //初始化广告
                            //首先清空一下
                            if (o.getData().getArr() != null && o.getData().getArr().size() > 0) {
                                // The cached ads are cleared first because cacheStartPageAds
                                // writes only when at least one ad qualifies; without this, stale
                                // ads would survive a list with no active entries.
                                PreferenceUtil.getInstance().putString("startPageAd", "");
                                cacheStartPageAds(o.getData().getArr());
                            } else {
                                PreferenceUtil.getInstance().putString("startPageAd", "");
                            }
                        }
                    }

                    // On failure nothing changes, so theme and ad preferences keep their earlier
                    // values.
                    @Override
                    public void onFailure(String resultCode, int errorCode) {

                    }
                });

    }

    /**
     * Hides only fragments already created; null ones are skipped, so this is safe before any tab
     * has been opened.
     */
    public void hideAllFragments(FragmentTransaction transaction) {
        if (firstFragment != null) {
            transaction.hide(firstFragment);
        }
        if (newsFlashFragment != null) {
            transaction.hide(newsFlashFragment);
        }
        if (serviceTabFragment != null) {
            transaction.hide(serviceTabFragment);
        }
        if (subscribeFragment != null) {
            transaction.hide(subscribeFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * 启动页面广告赋值
     *
     * @param ads
     */
    public void cacheStartPageAds(List<StartPageConfigBean.Data.AdBean> ads) {
        // An ad is kept only when the current time lies strictly between its start and end
        // (seconds times 1000L). Type "5" also needs a video, which is handed to the video cache;
        // any other type needs an image, which is preloaded.
        List<StartPageConfigBean.Data.AdBean> tempList = new ArrayList<StartPageConfigBean.Data.AdBean>();
        long currentTime = System.currentTimeMillis();
        for (StartPageConfigBean.Data.AdBean item : ads) {
            if (item.getStart_date() * 1000L < currentTime && item.getEnd_date() * 1000L > currentTime) {
                if ("5".equals(item.getType())) {
                    if (!TextUtils.isEmpty(item.getVideo())) {
                        VideoCacheManager.getInstance(this).cache(item.getVideo(), 1);
                        tempList.add(item);
                    }
                } else {
                    if (!TextUtils.isEmpty(item.getImg())) {
                        ImageLoader.getInstance().preload(item.getImg(), this);
                        tempList.add(item);
                    }
                }
            }
        }

        // An empty result leaves the preference as the caller left it, which is the cleared value.
        if (tempList.size() > 0) {
            // Stores the string that e0_2.v returns for the filtered list.
            PreferenceUtil.getInstance().putString("startPageAd", e0_2.v(tempList));
        }
    }

    public FirstNewFragment getFirstFragment() {
        return firstFragment;
    }

    public void onInitComplete() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setup(this);

        // The launch flag and start time are written before the layout is set.
        PreferenceUtil.getInstance().putBoolean("isIndexFirstLaunch", true);
        PreferenceUtil.getInstance().putLong("indexPageStartTime", System.currentTimeMillis());
        /** 设置默认界面样式 */
        setContentView(R.layout.activity_base);

        /*eventbus 订阅消息*/
        EventBus.getDefault().register(this);
        /*绑定 控件*/
        ButterKnife.bind(this);

        /** 初始化视图 */
        initViews();

        // Runs after initViews, so the top screen used for the jump is already available.
        handleWebJump();

        checkAuthentication();

        /**获取启动页*/
        loadStartPageConfig();

        ConfigManager.getInstance().init(context);

        isRunning = true;

        TimeUtil.onMainCreate(this);

    }

    public void setNavSelected(int i) {
        updateBottomNav(i);

    }

    public void switchTab(int index) {
        currentTab = index;
        setNavSelected(index);

        // Every existing fragment is hidden first, then exactly one is added or shown, all in this
        // one transaction.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideAllFragments(ft);
        switch (index) {
            case 0:
                // On the first visit to tab 0 the fragment is added; on later visits it is shown
                // and also refreshed and reset to channel 0.
                if (firstFragment == null) {
                    firstFragment = new FirstNewFragment();
                    ft.add(R.id.rl_content, firstFragment);
                } else {
                    ft.show(firstFragment);
                    firstFragment.refreshView();
                    firstFragment.onChannelSeleted(false, 0);
                }
                break;

            case 1:
                if (newsFlashFragment == null) {
                    newsFlashFragment = new NewsFlashFragment();
                    ft.add(R.id.rl_content, newsFlashFragment);
                } else {
                    ft.show(newsFlashFragment);
                }
                break;

            case 2:
                if (serviceTabFragment == null) {
                    serviceTabFragment = new ServiceTabFragment();
                    ft.add(R.id.rl_content, serviceTabFragment);
                } else {
                    ft.show(serviceTabFragment);
                }
                break;
            case 3:
                if (subscribeFragment == null) {
                    subscribeFragment = new SubscribeFrament();
                    // The "url" argument is set only when the fragment is created, so it is fixed
                    // for the fragment's lifetime.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "https://api.portal.example/mbc");
                    subscribeFragment.setArguments(bundle);
                    ft.add(R.id.rl_content, subscribeFragment);
                } else {
                    ft.show(subscribeFragment);
                }
                break;
            case 4:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    ft.add(R.id.rl_content, mineFragment);
                } else {
                    ft.show(mineFragment);
                }
                break;
            // An out-of-range index still hides every fragment and commits, which leaves the
            // content area empty.
            default:
                break;
        }
        // commit() is asynchronous, so the fragment changes apply on a later pass of the main
        // thread.
        ft.commit();
    }

    public void onMainStorageReady() {

    }

    /**
     * view点击方法
     */
    @Override
    @OnClick({R.id.ll_first1, R.id.ll_time_chain, R.id.ll_video1, R.id.ll_subscription, R.id.ll_mine1})
    public void onClick(View view) {
        // Maps the five bottom items to tab indices: first to 0, time chain to 1, video to 2,
        // subscription to 3, mine to 4.
        switch (view.getId()) {
            case R.id.ll_first1:
                switchTab(0);
                break;
            case R.id.ll_time_chain:
                switchTab(1);
                break;
            case R.id.ll_video1:
                switchTab(2);
                break;
            case R.id.ll_subscription:
                switchTab(3);
                break;

            case R.id.ll_mine1:
                switchTab(4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (data != null && data.getExtras() != null) {
                String fromSubscribeClickWithLogin = data.getExtras().getString("FromSubscribeClickWithLogin", "");
                if ("login_success".equals(fromSubscribeClickWithLogin)) {

                }
            }
        } else if (requestCode == 1074) {
            //授权设置了未知应用来源
            PreferenceUtil.getInstance().putBoolean("INSTALL_NO_SOURCE_PACKAGES", true);
            // Installs the APK at the stored path only when that path is non-empty and the file
            // still exists.
            String INSTALL_PACKAGES = PreferenceUtil.getInstance().getString("INSTALL_PACKAGES");
            if (!StringUtil.isEmpty(INSTALL_PACKAGES)) {
                File file = new File(INSTALL_PACKAGES);
                if (file.exists()) {
                    new com.ralrara.framework.util.ApkInstaller(BaseMainActivity.this).install(file);
                }
            }
        }
    }

    @Subscribe
    public void onEvent(PermissionEvent permission) {
        // Two actions switch tabs: the first-fragment action to tab 0 and the video-fragment
        // action to tab 1; the day/night action refreshes tab 0 only if it has been created.
        if ("main_storage".equals(permission.getAction())) {
            onMainStorageReady();
        } else if ("daynight_change_effect_navigate".equals(permission.getAction())) {
            if (firstFragment != null) {
                firstFragment.refreshView();
            }
        }else if ("jump_integral_main_firstFragment".equals(permission.getAction())) {
            switchTab(0);
        }else if ("jump_integral_main_videoFragment".equals(permission.getAction())) {
            switchTab(1);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so other code reading the flag during teardown already
        // sees false.
        isRunning = false;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The statistics resume and pause calls are paired across onResume and onPause.
        StatService.onResume(this);

        // The loading flag is cleared each time this screen comes to the front.
        PreferenceUtil.getInstance().putBoolean("isLoadingActivity", false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super is not called, and the support library's fragment entry is removed from the
        // bundle.
        if (outState != null) {
            outState.remove("android:support:fragments");
        }
    }
}
