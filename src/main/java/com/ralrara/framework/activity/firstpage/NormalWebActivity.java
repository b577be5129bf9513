/*
 * Hosts a web page in the base web-view screen and picks what to load from the launching intent.
 * onCreate binds views and registers for EventBus events, then parseIntentData reads the extras.
 * Digital-newspaper launches first fetch a layout list and load the decoded url of its first
 * entry. Other launches load the given url directly and fill the share data either from a JSON
 * extra or from a news-detail request. The webUrl and newsDetail fields are shared by that setup,
 * the share popup and setShare, so sharing uses whatever the latest load or page call left there.
 */
package com.ralrara.framework.activity.firstpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.mine.MineFragment;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.NewsDetailsBean;
import com.ralrara.framework.model.SbNewsBean;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.webViewJavascriptBridge.BaseWebViewActivity;
import com.ralrara.framework.widgit.SharePopWindoew;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import api.ApiConstants;
import callback.WebViewCallback;

public class NormalWebActivity extends BaseWebViewActivity implements WebViewCallback {

    /**
     * Rebuilt on every tap of the more button; kept so dismissSharePopWindow can close the latest
     * one.
     */
    private SharePopWindoew sharePopWindow;
    @BindView(R.id.main)
    ConstraintLayout main;
    @BindView(R.id.ll_web_contral)
    LinearLayout llWebContral;
    @BindView(R.id.iv_back)
    ColorImageView ivBack;
    @BindView(R.id.iv_close)
    ColorImageView ivClose;
    @BindView(R.id.head_layout_img)
    ColorRelativeLayout headLayoutImg;
    @BindView(R.id.iv_more)
    ColorImageView ivMore;
    @BindView(R.id.title)
    ColorTextView mNavigateTitleTv;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.ll_agreement_agree)
    LinearLayout llAgreementAgree;

    /**
     * Request started by loadSbNews, held so onDestroy can cancel it while unfinished;
     * loadNewsDetail's request is not stored here.
     */
    private Call newsCall;
    /**
     * Current page url; replaced by the decoded layout url in loadSbNews and by the url given to
     * setShare, and reused for retries and sharing.
     */
    private String webUrl;
    private String pageTitle;
    private String sourceType;
    private String newsTitle, newsId, newsSummary, newsImage;

    /**
     * Share payload: starts empty, then is filled from the data extra, replaced whole by a
     * successful detail response, or overwritten by setShare.
     */
    private NewsDetail newsDetail = new NewsDetail();
    /**
     * From the nogohome extra; when true, the close and back buttons finish without opening
     * MainActivity, while the hardware back key does not read it.
     */
    boolean noGoHome;

    /**
     * Checkbox state for the agreement footer; toggled by iv_select and required before btn_agree
     * closes the screen.
     */
    boolean agreed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeDay);
        setContentView(R.layout.activity_normal_web);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; onEvent only receives events while registered.
        EventBus.getDefault().register(this);
        // Must run after ButterKnife.bind because it writes to bound views such as
        // llAgreementAgree and the title.
        parseIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != newsCall) {
            newsCall.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * A missing mUrl extra shows a data error toast and finishes. Both branches end by registering
     * this activity as the web-view callback, which is how setShare and the other callbacks reach
     * it.
     */
    private void parseIntentData() {
        if (getIntent().getExtras() != null && getIntent().getStringExtra("mUrl") != null) {
            webUrl = getIntent().getStringExtra("mUrl");
            // isAgreeType shows the checkbox footer that the iv_select and btn_agree cases of
            // onClick work with.
            if (getIntent().getBooleanExtra("isAgreeType", false)){
                llAgreementAgree.setVisibility(View.VISIBLE);
            }else {
                llAgreementAgree.setVisibility(View.GONE);
            }
            noGoHome = getIntent().getBooleanExtra("nogohome", false);
            sourceType = getIntent().getExtras().getString("sourceType", "");
            if ("from_digital_newspaper".equals(sourceType)) {
                boolean isShowTitle = getIntent().getBooleanExtra("isShowTitle", false);
                if (isShowTitle) {
                    pageTitle = getIntent().getStringExtra("mTitle");
                    mNavigateTitleTv.setText(pageTitle);
                    mNavigateTitleTv.setVisibility(View.VISIBLE);
                }
                // Appends a random number from 0 to 99999, e.g. a url ending in /layout becomes
                // /layout?4821, so repeated requests use a different url.
                Random rand = new Random();
                webUrl += ("?" + rand.nextInt(100000));
                // The page itself loads only after loadSbNews resolves the real url.
                loadSbNews(webUrl);
            } else {
                // The data extra is a JSON object with title, desc, img and newsId keys; when
                // present it fills the share payload locally and no detail request is made.
                String data = getIntent().getStringExtra("data");
                try {
                    if (!StringUtil.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        newsTitle = jsonObject.optString("title");
                        newsSummary = jsonObject.optString("desc");
                        newsImage = jsonObject.optString("img");
                        newsId = jsonObject.optString("newsId");
                        // The share image list holds the single img value, even when it is empty.
                        List<String> imgUrls = new ArrayList();
                        imgUrls.add(newsImage);
                        newsDetail.imgUrl = imgUrls;
                        newsDetail.title = newsTitle;
                        newsDetail.summary = newsSummary;
                        // parseLong throws on an empty or non-numeric newsId; the catch then skips
                        // the rest of this try, including the isOut title, but loadWebPage below
                        // still runs.
                        long nid = Long.parseLong(newsId);
                        newsDetail.id = nid;
                    } else {
                        // Without data the more button stays hidden until loadNewsDetail succeeds
                        // and shows it again.
                        ivMore.setVisibility(View.GONE);
                        newsId = getIntent().getStringExtra("newsId");
                        if (!StringUtil.isEmpty(newsId)) {
                            loadNewsDetail(newsId);
                        }
                    }

                    // isOut shows the title parsed from data above; without data that field has
                    // not been set.
                    boolean isOut = getIntent().getBooleanExtra("isOut", false);
                    if (isOut) {
                        mNavigateTitleTv.setText(newsTitle);
                        mNavigateTitleTv.setVisibility(View.VISIBLE);
                    }
                    String result = "示例日报数字版";
                    if (result.equals(pageTitle)) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This local shadows the field; a non-empty newsTitle extra overrides any title
                // set above.
                String newsTitle = getIntent().getStringExtra("newsTitle");
                if (!TextUtils.isEmpty(newsTitle)) {
                    mNavigateTitleTv.setText(newsTitle);
                    mNavigateTitleTv.setVisibility(View.VISIBLE);
                }
                // Loads webUrl as given, without the random suffix used on the newspaper path.
                loadWebPage();
            }
        } else {
            ToastHelper.showResToast(NyApplication.getInstance(), R.string.dataError);
            finish();
        }
        setWebViewCallback(this);
    }


    /**
     * Requests the news detail with newsId as the only path segment. On code 0 it shows the more
     * button and turns response.data into a NewsDetail by serializing it to JSON and parsing it
     * back with the client's Gson, replacing newsDetail. Other codes, parse failures and network
     * errors leave the button hidden and newsDetail unchanged.
     */
    private void loadNewsDetail(String newsId) {
        ArrayList<String> path = new ArrayList<>();
        path.add(newsId);
        NetworkClient.getInstance(NyApplication.getInstance()).getPathParsed(ApiUrls.getApiUrl(ApiConstants.NEWS_DETAIL_URL), NewsDetailsBean.class, path, new NetworkClient.ResultCallback<NewsDetailsBean>() {
            @Override
            public void onSuccess(NewsDetailsBean response) {
                try {
                    if (response.code == 0) {
                        ivMore.setVisibility(View.VISIBLE);
                        String data = NetworkClient.getInstance(NyApplication.getInstance()).getGson().toJson(response.data);
                        newsDetail = NetworkClient.getInstance(NyApplication.getInstance()).getGson().fromJson(data, NewsDetail.class);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(String error, int id) {
            }
        });
    }


    /**
     * Only the first back key event is handled, so holding the key does not walk back through many
     * pages. Web history is popped first; once none is left the screen finishes and MainActivity
     * starts only if the application has neither a loading activity nor a main activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
                if (!NyApplication.getInstance().isExistLoadingActivity() && NyApplication.getInstance().getMainActivity() == null) {
                    startActivity(new Intent(NormalWebActivity.this, MainActivity.class));
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * The listed ids are wired to this method by the generated binding class.
     */
    @OnClick({R.id.iv_back, R.id.iv_more, R.id.iv_close, R.id.iv_select, R.id.btn_agree})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                // The agree button works only after the checkbox is ticked; the PermissionEvent
                // tagged agree_destory is posted after finish is requested.
                if (!agreed){
                    ToastHelper.showTipToast(this,"请先同意协议！");
                    return;
                }
                NormalWebActivity.this.finish();
                EventBus.getDefault().post(new PermissionEvent("","agree_destory"));
                break;
            case R.id.iv_select:

                // The icon shows the state after the toggle: agreed switches to the unselected
                // icon, and not agreed to the selected one.
                if (agreed){
                    ivSelect.setImageResource(R.drawable.ic_unslect);
                }else {
                    ivSelect.setImageResource(R.mipmap.ic_seleted);
                }
                agreed = !agreed;

                break;
            case R.id.iv_close:
                finish();
                // MainActivity starts only when noGoHome is false and the application holds no
                // main activity.
                if (!noGoHome && NyApplication.getInstance().getMainActivity() == null) {
                    startActivity(new Intent(NormalWebActivity.this, MainActivity.class));
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                }
                break;
            case R.id.iv_back:

                // Same flow as the hardware back key, but it checks noGoHome instead of the
                // loading-activity state.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                    if (!noGoHome && NyApplication.getInstance().getMainActivity() == null) {
                        startActivity(new Intent(NormalWebActivity.this, MainActivity.class));
                        overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    }
                }

                break;
            case R.id.iv_more:
                showSharePopWindow();
                break;
            case R.id.tv_no_network:
                // Newspaper launches repeat the layout request to resolve the url again; others
                // reload the current webUrl.
                if (!StringUtil.isEmpty(sourceType) && "from_digital_newspaper".equals(sourceType)) {
                    noNetworkLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    loadSbNews(webUrl);
                } else {
                    noNetworkLayout.setVisibility(View.GONE);
                    reloadUrl(webUrl);
                }
                break;
        }

    }

    /**
     * Called by the page through WebViewCallback. It replaces webUrl with the given url, so later
     * retries and popup shares use it too, then rebuilds newsDetail's title, summary and single
     * image and shares to doPlatform.
     */
    @Override
    public void setShare(int doPlatform, String title, String summary, String imgUrl, String url) {
        webUrl = url;
        newsDetail.title = title;
        newsDetail.summary = summary;
        newsDetail.imgUrl = new ArrayList<>();
        newsDetail.imgUrl.add(0, imgUrl);
        new ShareHelper().onShareItemClick(NormalWebActivity.this, ivMore, doPlatform, webUrl, newsDetail);
    }

    /**
     * Anchored to the bottom centre of the root layout. socialShare closes the popup and shares
     * webUrl and newsDetail to platform id; fontSetting passes id to setFontSize and leaves the
     * popup open.
     */
    private void showSharePopWindow() {
        sharePopWindow = new SharePopWindoew(this, this);
        sharePopWindow.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new SharePopWindoew.IShareNews() {
            @Override
            public void transferData(int id, String shareTitle) {
                if ("socialShare".equals(shareTitle)) {
                    dismissSharePopWindow();
                    new ShareHelper().onShareItemClick(NormalWebActivity.this, ivMore, id, webUrl, newsDetail);
                } else if ("fontSetting".equals(shareTitle)) {
                    setFontSize(id);
                }

            }
        });

    }

    private void dismissSharePopWindow() {
        if (null != sharePopWindow && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }

    }

    /**
     * Fetches the newspaper layout list from url with no path segments. On error the web layout is
     * put back and the error view shown, which tv_no_network can retry. On errcode 0 the first
     * layout's url is decoded into webUrl and loaded; an empty list or bad encoding shows a data
     * error toast, and any other errcode shows a retry toast.
     */
    public void loadSbNews(String url) {
        ArrayList<String> path = new ArrayList<>();
        newsCall = NetworkClient.getInstance(this).getPathParsed(url, SbNewsBean.class, path, new NetworkClient.ResultCallback<Object>() {
            @Override
            public void onError(String error, int id) {
                llWebContral.removeAllViews();
                llWebContral.addView(webLayout);
                showErrorView();
            }

            @Override
            public void onSuccess(Object response) {
                SbNewsBean sbNewsBean = (SbNewsBean) response;
                if (sbNewsBean.getErrcode() == 0) {
                    try {
                        // the first layout entry carries the encoded page url
                        webUrl = URLDecoder.decode(sbNewsBean.getData().getLayoutList().get(0).getLayoutUrl(), "utf-8");
                        loadWebPage();
                    } catch (Exception e) {
                        ToastHelper.showResToast(NyApplication.getInstance(), R.string.dataError);
                    }
                } else {
                    ToastHelper.showTextToast(NormalWebActivity.this, "数据异常，请重试！！");
                }
            }
        });
    }

    /**
     * Starts the load, then swaps whatever the container holds for the base class's web layout, so
     * repeated calls never add the layout twice.
     */
    private void loadWebPage() {
        super.loadUrl(webUrl);
        llWebContral.removeAllViews();
        llWebContral.addView(webLayout);
    }

    @Override
    public void onLoadingHidden() {

    }

    /**
     * true shows the header bar and false hides it.
     */
    @Override
    public void onOrientationChanged(Boolean flag) {
        if (flag) {

            headLayoutImg.setVisibility(View.VISIBLE);
        } else {
            headLayoutImg.setVisibility(View.GONE);
        }
    }

    /**
     * Posted to the web view so the bridge call runs on its thread; the page is always told
     * NORMAL, in line with the fixed day theme set in onCreate.
     */
    @Override
    public void syncLightMode() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    webViewClient.callHandler("ViewLightMode", "NORMAL");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * After a login_state event, a pending ViewGologin request gets isSuccess 1. A pending
     * ViewGetUserInfo request gets the stored id, avatar and nickname when a token or login is
     * present, or an empty string otherwise. With no pending request the subscribe state is
     * refreshed instead. subscribe_state_to_newsdetail events pass their payload straight to
     * updateSubscribeState.
     */
    @Subscribe
    public void onEvent(PermissionEvent event) {
        try {
            if ("login_state".equals(event.getTag())) {
                Object obj = getSubscribeState();
                if (isJsHandlerPending()) {
                    if ("ViewGologin".equals(handlerName)) {
                        Map info = new HashMap<String, String>();
                        info.put("isSuccess", "1");
                        JSONObject jsonObject = new JSONObject(info);
                        responseCallback.callback(jsonObject);
                    } else if ("ViewGetUserInfo".equals(handlerName)) {
                        if (NetworkClient.getInstance(NyApplication.getInstance()).hasToken() || MineFragment.isLoggedIn()) {
                            String userid = PreferenceUtil.getInstance().getString("id");
                            String avator = PreferenceUtil.getInstance().getAvatar();
                            String nickName = PreferenceUtil.getInstance().getString("nickName");
                            Map info = new HashMap<String, String>();
                            info.put("userId", userid);
                            info.put("avator", avator);
                            info.put("nickName", nickName);
                            JSONObject jsonObject = new JSONObject(info);
                            responseCallback.callback(jsonObject);
                        } else {
                            responseCallback.callback("");
                        }
                    }
                } else {
                    updateSubscribeState(obj);
                }

                LogUtil.log("desaco", "NewsDetailActivity,接受来自登录的消息,obj=" + obj.toString());
            } else if ("subscribe_state_to_newsdetail".equals(event.getTag())) {
                updateSubscribeState(event.getPayload());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the isLoadingActivity preference each time this screen resumes.
        PreferenceUtil.getInstance().putBoolean("isLoadingActivity", false);
    }
}
