/*
 * Runs the launch screen. onCreate calls showPrivacyDialog. On first launch the user must accept
 * the dialog, which starts the app process and statistics, then asks for storage permission before
 * calling startLaunch. Later launches call startLaunch directly. startLaunch reads the cached
 * start-page JSON from preferences, starts a one-second countdown, and fetches the start page over
 * the network only when the cache is empty. showLaunchPage sets the shared `second` counter to 0,
 * 3 or 5, and the countdown task counts it down. When it ends, the task calls goToMain or
 * finishes. goToMain forwards deep-link parameters to the main screen, and hasJumped stops a late
 * ad from appearing after that jump.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.hkcd.news.R;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.model.StartPageBean;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PermissionUtils;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.util.imageloader.glideprogress.ImageLoadListener;
import com.ralrara.framework.widgit.channel.db.ChannelDB;
import com.ralrara.framework.widgit.viewpagelib.bean.PageBean;
import com.ralrara.framework.widgit.viewpagelib.callback.PageHelperListener;
import com.ralrara.framework.widgit.viewpagelib.indicator.ZoomIndicator;
import com.ralrara.framework.widgit.viewpagelib.view.GlideViewPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import api.ApiConstants;

import callback.PermissionCallback;

import pl.droidsonroids.gif.GifImageView;

public class LoadingActivity extends BaseFragmentActivity {

    private Context context = this;
    @BindView(R.id.img_loading)
    GifImageView imgLoading;
    @BindView(R.id.tv_launch)
    TextView tvLaunch;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;
    /**
     * Seconds left on the launch countdown, decremented once per timer tick. showLaunchPage resets
     * it to 3 or 5, or to 0 when there is nothing to show so that the next tick ends the splash.
     */
    private int second = 3;

    /**
     * Passed to NormalWebActivity as the "isOut" extra; nothing in this class changes it from
     * true.
     */
    boolean isOut = true;

    @BindView(R.id.iv_tv_message)
    ImageView ivTvMessage;
    @BindView(R.id.img_loading_logo)
    ImageView imgLoadingLogo;
    @BindView(R.id.rl_loadiong_mask)
    RelativeLayout rlLoadiongMask;
    @BindView(R.id.rl_loading)
    ConstraintLayout rlLoading;
    @BindView(R.id.vp_splase)
    GlideViewPager vpSplase;
    @BindView(R.id.rl_guide)
    RelativeLayout rlGuide;
    @BindView(R.id.layout_splase_bottom)
    ZoomIndicator layoutSplaseBottom;
    @BindView(R.id.btn_splase_start)
    Button btnSplaseStart;
    @BindView(R.id.rl_bottom)
    View rlBottom;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private StartPageBean startPage;

    private String targetUrl;
    Timer countdownTimer;

    private String param;
    /**
     * True between onResume and onPause. When the countdown ends, this decides between opening the
     * main screen and just finishing.
     */
    private boolean onresume;

    private Call firstCall;
    private Call secondCall;
    /**
     * Set by goToMain so that an image-load callback arriving after navigation does not call
     * showLaunchPage.
     */
    private boolean hasJumped = false;
    private Call startPageCall;

    /**
     * Runs on the Timer thread each second and hops to the UI thread because it touches views.
     * Example: with second = 5 the label shows 跳過4, 3, 2, 1, then 跳過 at 0, and navigation happens
     * at that same tick. With second = 0 the first tick reaches -1 and ends at once.
     */
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    second--;
                    // 倒计时显示
                    if (second > 0) {
                        tvLastTime.setText("跳過" + second);
                    } else {
                        tvLastTime.setText("跳過");
                    }
                    // 当指定时间到了,则自动跳入主界面
                    if (second < 1) {
                        //主页跳转
                        countdownTimer.cancel();
                        countdownTask.cancel();
                        // If the activity is paused when time runs out, it only finishes instead
                        // of starting the main screen.
                        if (onresume) {
                            goToMain();
                        } else {
                            finish();
                        }
                    }
                }
            });
        }
    };

    /**
     * 启动页面
     */
    private void loadStartPage() {
        HashMap<String, String> params = new HashMap<>();
        startPageCall = NetworkClient.getInstance(context).getParsed(ApiUrls.getApiUrl(ApiConstants.START_PAGE), StartPageBean.class, params, new NetworkClient.ResultCallback<StartPageBean>() {
            @Override
            public void onSuccess(StartPageBean startPageBean) {
                // The theme flags are written before the code is checked, so every successful
                // response updates them. Code 56789 or the fixed msg text stores type 2 with force
                // on; anything else stores type 0 with force off.
                if (startPageBean.code == 56789 || "一键置灰".equals(startPageBean.msg)) {
                    PreferenceUtil.getInstance().putBoolean("app_theme_force", true);
                    PreferenceUtil.getInstance().putInt("app_theme_type", 2);
                } else {
                    PreferenceUtil.getInstance().putBoolean("app_theme_force", false);
                    PreferenceUtil.getInstance().putInt("app_theme_type", 0);
                }
                if (startPageBean.code == 0) {
                    // A successful response with no items clears the cached launchData, so the
                    // next launch shows no ad.
                    if (startPageBean.getData() == null || startPageBean.getData().size() == 0) {
                        LogUtil.log("launchData", "后台未有数据，清空缓存");
                        PreferenceUtil.getInstance().putString("launchData", "");
                        return;
                    }
                    // The whole response is serialized once. It is cached only for a type 4 item
                    // or after that item's image has loaded.
                    String strData = new Gson().toJson(startPageBean);
                    for (int i = 0; i < startPageBean.getData().size(); i++) {
                        // Type 4 items need no image, so the JSON is cached right away without a
                        // preload.
                        if (startPageBean.getData().get(i).getNewsType() == 4) {

                            PreferenceUtil.getInstance().putString("launchData", strData);
                        } else {
                            if (startPageBean.getData().get(i).getImgUrl() == null || startPageBean.getData().get(i).getImgUrl().size() <= 0)
                                continue;
                            String url = startPageBean.getData().get(i).getImgUrl().get(0);
                            if (!StringUtil.isEmpty(url)) {
                                // Loading into ivTvMessage serves as the image preload. With
                                // several items, each callback overwrites launchData, so the last
                                // one to finish decides what is cached.
                                ImageLoader2.getInstance().load(url, ivTvMessage, new ImageLoadListener() {
                                    @Override
                                    public void onLoadFailed() {
                                        LogUtil.log("launchData", "启动页广告图缓存失败");
                                        PreferenceUtil.getInstance().putString("launchData", "");
                                    }

                                    @Override
                                    public void onLoadSuccess() {
                                        LogUtil.log("launchData", "启动页广告图已经缓存成功");
                                        PreferenceUtil.getInstance().putString("launchData", strData);
                                        startPage = startPageBean;
                                        //执行此逻辑说明图片已缓存成功且当前未调用主页，直接显示启动广告页
                                        if (!hasJumped)
                                            showLaunchPage();
                                    }

                                    @Override
                                    public void onProgress(int progress, int total) {
                                        // Integer percentage: 512 of 2048 bytes logs 25.
                                        LogUtil.log("launchData", "启动页广告图:" + (progress * 100 / total) + "%");
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // A non-zero code shows the server's msg as a toast, and nothing is cached.
                    ToastHelper.showSafeLongTextToast(NyApplication.getInstance(), startPageBean.msg);
                }
            }

            @Override
            public void onError(String errorMessage, int errorCode) {

            }
        });
    }

    /**
     * Shows the launch ad, preferring the cached copy and falling back to a network fetch.
     */
    private void startLaunch() {
        //先展示缓存的广告页信息
        if (!StringUtil.isEmpty(PreferenceUtil.getInstance().getString("launchData", ""))) {
            try {
                // A parse failure leaves startPage null, which triggers the network request below.
                startPage = new Gson().fromJson(PreferenceUtil.getInstance().getString("launchData", ""), StartPageBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        countdownTimer = new Timer();
        // The first tick fires immediately, but its body is posted to the UI thread. It therefore
        // runs after this method returns, by which point showLaunchPage has already set second.
        countdownTimer.schedule(countdownTask, 0, 1000);
        //缓存无数据，重新请求
        if (startPage == null || startPage.getData() == null || startPage.getData().size() == 0) {
            loadStartPage();
        }
        //有无缓存都需要调用此方法，当无缓存和接口异步，此方法会在缓存成功后自动被调用
        showLaunchPage();

    }

    /**
     * 展示启动广告页面
     */
    private void showLaunchPage() {
        Date date = new Date();
        // No start page means second = 0, so the next countdown tick ends the splash.
        if (startPage == null || startPage.getData().size() <= 0) {
            second = 0;
            return;
        }
        imgLoading.setVisibility(View.VISIBLE);
        // Only the first item is ever displayed.
        StartPageBean.Data data = startPage.getData().get(0);
        // Item 0 may have no image URL, for example a type 4 entry, so url stays null then.
        String url = (data.getImgUrl() == null || data.getImgUrl().isEmpty()) ? null : data.getImgUrl().get(0);
        int newsType = data.getNewsType();
        // Type 4 uses a 3-second countdown and returns before any image, target URL, title or
        // bottom bar is set.
        if (newsType == 4) {
            tvLastTime.setText("跳過" + 3);
            tvLastTime.setVisibility(View.VISIBLE);
            second = 3;
            return;
        }
        // A news URL takes precedence over an ad URL. targetIsNews later picks NewsDetailActivity
        // or NormalWebActivity in onClick.
        if (!TextUtils.isEmpty(data.getNewsUrl())) {
            targetUrl = data.getNewsUrl();
            targetIsNews = true;
        } else {
            targetUrl = data.getAdvUrl();
            targetIsNews = false;
        }
        if (!StringUtil.isEmpty(url)) {
            ImageLoader2.getInstance().loadWithPlaceholder(url, R.drawable.rectangle_white, imgLoading);
        }

        if (newsType == 3) {//广告无事件类型
            // An empty target makes taps on the image do nothing.
            targetUrl = "";
        }
        // Types 1 and 3 show the bottom bar, but only type 1 shows the title. Every other type
        // hides the bar.
        if (newsType == 1 || newsType == 3) {//无或落地页事件类型显示底栏
            String title = data.getTitle();
            if (newsType == 1) {//文章有标题
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            rlBottom.setVisibility(View.VISIBLE);
        } else {
            rlBottom.setVisibility(View.GONE);
        }

        // Image ads that reach this point get a 5-second countdown.
        tvLastTime.setText("跳過" + 5);
        tvLastTime.setVisibility(View.VISIBLE);
        second = 5;
    }

    /**
     * Builds the guide pager from an empty list of drawable ids. btnSplaseStart is the open view,
     * and each page inflates loop_layout_loading and shows its id as the icon.
     */
    private void initViewPager() {
        List<Integer> imageVps = new ArrayList<>();
        PageBean pageBean = new PageBean.Builder<Integer>()
                .setDataObjects(imageVps)
                .setIndicator(layoutSplaseBottom)
                .setOpenView(btnSplaseStart)
                .builder();
        vpSplase.setPageListener(pageBean, R.layout.loop_layout_loading, new PageHelperListener<Integer>() {
            @Override
            public void getItemView(View view, Integer integer) {
                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                icon.setImageResource(integer);
            }
        });
    }

    boolean targetIsNews;
    private boolean showAdsPage;

    private void goToMain() {
        hasJumped = true;
        // When started with the show_ads_page extra, the screen simply finishes and returns to the
        // caller.
        if (showAdsPage) {
            finish();
        } else {
            String mType = null, mUrl = null, newsId = null;
            Intent intent = getIntent();
            if (null != intent) {
                // Deep-link parameters come from the type, url and articleId query parameters of
                // the intent's data URI.
                Uri uri = intent.getData();
                if (null != uri) {
                    mType = uri.getQueryParameter("type");
                    mUrl = uri.getQueryParameter("url");
                    newsId = uri.getQueryParameter("articleId");
                    LogUtil.log("linkdebug", "mType = " + mType);
                    LogUtil.log("linkdebug", "mUrl = " + mUrl);
                    LogUtil.log("linkdebug", "newId = " + newsId);
                } else {
                    LogUtil.log("linkdebug", "uri为空");
                }
            }
            Intent intent1 = new Intent(LoadingActivity.this, MainActivity.class);
            // The web extras are attached only when a type was supplied.
            if (!StringUtil.isEmpty(mType)) {
                intent1.putExtra("mTypeFormWeb", mType);
                intent1.putExtra("mUrlFormWeb", mUrl);
                intent1.putExtra("mNewIdFormWeb", newsId);
            }
            // If the main screen already exists, the deep link is handed to the application
            // instead of starting a second MainActivity.
            if (NyApplication.getInstance().isExistMainActivity()) {
                NyApplication.getInstance().webJumpApp(mType, mUrl, newsId);
            } else {
                startActivity(intent1);
            }
            finish();
            // Applies the fade animations to this finish.
            overridePendingTransition(R.anim.activity_alpha_out, R.anim.activity_alpha_in);
        }
    }

    @OnClick({R.id.img_loading, R.id.tv_last_time, R.id.btn_splase_start})
    public void onClick(View view) {
        // The skip label and the start button both leave to the main screen. A tap on the ad image
        // opens its target instead.
        switch (view.getId()) {
            case R.id.btn_splase_start:
            case R.id.tv_last_time:
                goToMain();
                break;
            case R.id.img_loading:
                LogUtil.log("lnikdebug", "externalUrl" + targetUrl);
                if (!StringUtil.isEmpty(targetUrl)) {
                    if (!targetIsNews) {
                        Intent intentWevView = new Intent(this, NormalWebActivity.class);
                        intentWevView.putExtra("mUrl", targetUrl);
                        intentWevView.putExtra("isOut", isOut);
                        intentWevView.putExtra("data", param);
                        startActivity(intentWevView);
                        finish();
                    } else {
                        // The first item is serialized as the news detail's param. startPage is
                        // set here because targetUrl is only assigned after showLaunchPage has
                        // confirmed startPage.
                        String paramJson = NetworkClient.getInstance(context).getGson().toJson(startPage.getData().get(0));
                        Intent intent = new Intent(context, NewsDetailActivity.class);
                        intent.putExtra("mUrl", targetUrl);
                        intent.putExtra("param", paramJson);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
        }
    }


    /**
     * 用户协议与隐私 弹窗
     */
    public void showPrivacyDialog() {
        // Only on first launch does the user see the agreement dialog. Otherwise the launch goes
        // straight on.
        if (PreferenceUtil.getInstance().isFirstLaunch()) {
            final Dialog dialog = new Dialog(this, R.style.custom_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            View dialogView = LayoutInflater.from(this).inflate(R.layout.view_perm_dialog, null);

            TextView title = (TextView) dialogView.findViewById(R.id.perm_title);
            title.setText("用戶協議與隱私政策");
            TextView textView = (TextView) dialogView.findViewById(R.id.perm_message);
            textView.setText(R.string.main_page_per_msg1);

            SpannableString spannableStorage = new SpannableString(getString(R.string.storage_device_location_info));
            // Bolds the whole storage and location notice.
            spannableStorage.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStorage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.append(spannableStorage);
            textView.append(getString(R.string.main_page_per_msg2));

            SpannableString spannableString = new SpannableString(getString(R.string.user_agreement_title));
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (widget instanceof TextView) {
                        ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                    }

                    Intent webIntent = new Intent(LoadingActivity.this, NormalWebActivity.class);
                    webIntent.putExtra("mUrl", ApiConstants.USER_AGREEMENT_URL);
                    webIntent.putExtra("data", "");
                    webIntent.putExtra("mTitle", "示例新闻软件用户服务协议");
                    webIntent.putExtra("nogohome", true);
                    startActivity(webIntent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Draws the link without an underline; its color comes from the
                    // ForegroundColorSpan.
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan1, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_39a6ff)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.append(spannableString);
            textView.append(getString(R.string.add));

            SpannableString spannableString1 = new SpannableString(getString(R.string.privacy_policy));

            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (widget instanceof TextView) {
                        ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                    }

                    Intent webIntent = new Intent(LoadingActivity.this, NormalWebActivity.class);
                    webIntent.putExtra("mUrl", ApiConstants.PRIVACY_POLICY_URL);
                    webIntent.putExtra("data", "");
                    webIntent.putExtra("nogohome", true);
                    webIntent.putExtra("mTitle", "示例新闻用户隐私保护政策");
                    startActivity(webIntent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };

            spannableString1.setSpan(clickableSpan2, 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_39a6ff)), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.append(spannableString1);
            // ClickableSpans receive taps only when LinkMovementMethod is set.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            dialogView.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The process and statistics start only after acceptance. The permission
                    // result then leads to startLaunch.
                    NyApplication.getInstance().initMainProcess();
                    StatService.start(LoadingActivity.this);
                    PreferenceUtil.getInstance().markPrivacyAccepted();
                    requestStoragePermission();
                    dialog.dismiss();
                }
            });
            dialogView.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining closes the launch screen without starting anything.
                    finish();
                }
            });
            dialog.setContentView(dialogView);
            // Back and outside taps are disabled, so the user must pick one of the two buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            // Returning users skip the dialog and permission request.
            NyApplication.getInstance().initMainProcess();
            StatService.start(LoadingActivity.this);
            startLaunch();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.hideSystemUi(this);
        setContentView(R.layout.activity_loading);
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        ChannelDB.getInstance(getApplicationContext());
        showAdsPage = getIntent().getBooleanExtra("show_ads_page", false);
        // This flag stays true while the launch screen exists and is cleared in onDestroy.
        PreferenceUtil.getInstance().putBoolean("isLoadingActivity", true);
        rlGuide.setVisibility(View.GONE);

        showPrivacyDialog();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceUtil.getInstance().putBoolean("isLoadingActivity", false);
        EventBus.getDefault().unregister(this);
        // Stops the countdown so no tick touches views after destruction.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            if (countdownTask != null) {
                countdownTask.cancel();
            }
        }
        // Cancels pending network calls so their callbacks do not run against a destroyed screen.
        if (firstCall != null)
            firstCall.cancel();
        if (secondCall != null)
            secondCall.cancel();
        if (startPageCall != null)
            startPageCall.cancel();
    }


    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        onresume = false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatService.onEvent(this, "LoadingActivity", "LoadingActivity", 1);
        StatService.onResume(this);
        onresume = true;
    }

    /**
     * After 2 seconds this goes to the main screen only if the skip label is still hidden, meaning
     * no countdown was shown.
     */
    public void scheduleAutoSkip() {
        tvLaunch.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvLastTime.getVisibility() == View.GONE) {
                    goToMain();
                }
            }
        }, 2000);
    }

    public void requestStoragePermission() {
        PermissionUtils.checkPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, getString(R.string.permission_descrition_read_write), new PermissionCallback() {
            @Override
            public void onResult(Object result) {
                // Result 0 continues the launch, and 1 continues it after a toast. Result 22
                // stores isFirstRequst and finishes. Any other value does nothing.
                switch ((Integer) result) {
                    case 0:
                        startLaunch();
                        break;
                    case 1:
                        ToastHelper.showSafeTextToast(NyApplication.getInstance(), "请去设置中开启“存储”权限！");
                        startLaunch();
                        break;
                    case 22:
                        PreferenceUtil.getInstance().putBoolean("isFirstRequst", true);
                        finish();
                        break;
                }
            }
        });
    }

    @Subscribe
    public void onEvent(PermissionEvent event) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
