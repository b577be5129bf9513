/*
 * Shows a web page inside a BaseWebViewActivity screen, with an optional title bar and a popup for
 * sharing and font size. onCreate binds the views, registers with EventBus and runs initData.
 * initData reads the URL and flags from the intent, loads the page, and builds share data from a
 * JSON extra or, if none is given, from a news-detail request by id. setShare, postSubjectData,
 * applyNewsDetailJson and onTitleReceived all write the same newsDetail that the share popup
 * reads. onEvent reloads a new page when a "refresh" event arrives, and onDestroy unregisters and
 * cancels any pending request.
 */
package com.ralrara.framework.activity.firstpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.baidu.mobstat.StatService;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.ExternalBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.NewsDetailsBean;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.util.IntentUtils;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.webViewJavascriptBridge.BaseWebViewActivity;
import com.ralrara.framework.widgit.SharePopWindoew;

import api.ApiConstants;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExternalWebActivity extends BaseWebViewActivity {

    @BindView(R.id.ll_web_contral)
    LinearLayout llWebContral;
    @BindView(R.id.tv_title)
    ColorTextView tvTitle;
    @BindView(R.id.iv_right)
    ColorImageView ivRight;
    @BindView(R.id.main)
    ColorRelativeLayout main;
    @BindView(R.id.head_layout_img)
    ColorRelativeLayout headLayoutImg;
    //分享
    private SharePopWindoew sharePopWindow;

    /**
     * Set from the "isShowTitle" extra; it decides whether the title bar is shown and whether
     * onTitleReceived may fill it.
     */
    private boolean showTitle = false;
    /**
     * Set from the "isShare" extra and also turned on by postSubjectData; onResume shows the share
     * button only while this is true and newsDetail is non-null.
     */
    private boolean shareEnabled;
    private String newsTitle;
    private String newsUrl;
    /**
     * JSON for the share data, taken from the "param" extra, the detail response or a refresh
     * event.
     */
    private String paramJson;
    private Context activityContext;
    private NewsDetail newsDetail;
    private String newsId;
    /**
     * The pending detail request, kept so onDestroy can cancel it.
     */
    private Call call;

    //分享按钮
    private void showSharePopWindow() {
        sharePopWindow = new SharePopWindoew(this, this);
        sharePopWindow.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0);
        // The tag picks the action: "socialShare" closes the popup and shares the current newsUrl
        // and newsDetail for the chosen position, "fontSetting" passes the position to
        // setFontSize, and any other tag does nothing.
        sharePopWindow.setiShareNews(new SharePopWindoew.IShareNews() {

            @Override
            public void transferData(int position, String tag) {
                if ("socialShare".equals(tag)) {
                    dismissSharePopWindow();
                    new ShareHelper().onShareItemClick(ExternalWebActivity.this, ivRight, position, newsUrl, newsDetail);
                } else if ("fontSetting".equals(tag)) {
                    setFontSize(position);

                }
            }
        });
    }

    //分享收起
    private void dismissSharePopWindow() {
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
    }

    private void requestNewsDetail() {
        // newsId is the only path segment added to the detail endpoint.
        ArrayList<String> pathSegments = new ArrayList<>();
        pathSegments.add(newsId);
        call = NetworkClient.getInstance(activityContext)
                .getPathParsed(ApiUrls.getApiUrl(ApiConstants.NEWS_DETAILS_PATH),NewsDetailsBean.class, pathSegments,
                        new NetworkClient.ResultCallback<NewsDetailsBean>() {
                            @Override
                            public void onSuccess(NewsDetailsBean response) {
                                try {
                                    // Only code 0 is used; the data is turned back into JSON, kept
                                    // in paramJson and parsed into newsDetail by
                                    // applyNewsDetailJson.
                                    if (response.code == 0) {
                                        paramJson = NetworkClient.getInstance(ExternalWebActivity.this).getGson().toJson(response.data);
                                        applyNewsDetailJson(paramJson);
                                    }
                                } catch (Exception e) {
                                    // Any exception while handling the response, such as a null
                                    // response, ends in a data-error toast.
                                    ToastHelper.showSafeLongResToast(NyApplication.getInstance(),R.string.dataError);
                                }
                            }

                            @Override
                            public void onError(String error, int code) {
                                LogUtil.log("netlog", error.toString());
                                // The error text "401" sends the user to login; every other error
                                // shows a no-network toast.
                                if(error.equals("401")) {
                                    IntentUtils.redirectToLogin(activityContext, null);//未登录，回登录页重新登录
                                } else {
                                    ToastHelper.showSafeLongResToast(NyApplication.getInstance(),R.string.no_network_exception);
                                }
                            }
                        });
    }

    @Override
    public void setShare(int position, String title, String desc, String imgUrl, String newsUrl) {
        // The page's share handler calls this with share data. It shares right away for the
        // chosen position, and does not open the popup first.
        this.newsUrl = newsUrl;
        if (newsDetail == null) {
            newsDetail = new NewsDetail();
        }
        newsDetail.title = title;
        newsDetail.summary = desc;
        // The image list is replaced by a single entry holding imgUrl.
        newsDetail.imgUrl = new ArrayList<>();
        newsDetail.imgUrl.add(0, imgUrl);
        newsDetail.newsUrl = newsUrl;
        ShareHelper shareHelper = new ShareHelper();
        shareHelper.onShareItemClick(this, ivRight, position, this.newsUrl, newsDetail);
        ivRight.setVisibility(View.VISIBLE);
    }

    public void applyNewsDetailJson(String paramJson) {
        // newsDetail is replaced as a whole by the parsed JSON. The share button is then shown
        // with the icon that matches the "isDayNight" preference. If parsing throws, newsDetail
        // and the button stay as they were.
        try {
            newsDetail = NetworkClient.getInstance(this).getGson().fromJson(paramJson, NewsDetail.class);
            ivRight.setVisibility(View.VISIBLE);
            if (PreferenceUtil.getInstance().getBoolean("isDayNight", false)) {
                ivRight.setImageResource(R.mipmap.icon_nav_more_night);
            } else {
                ivRight.setImageResource(R.mipmap.icon_nav_more);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充分享实体bean
     */
    @Override
    public void postSubjectData(String paramJson) {
        // Copies subjectName, imgUrl and description into a fresh NewsDetail and turns sharing on,
        // even when the intent had isShare false; newsUrl is left unchanged.
        try {
            ExternalBean externalBean = new ExternalBean();
            externalBean = NetworkClient.getInstance(this).getGson().fromJson(paramJson, ExternalBean.class);
            newsDetail = new NewsDetail();
            newsDetail.title = externalBean.subjectName;
            newsDetail.imgUrl = new ArrayList<>();
            newsDetail.imgUrl.add(0, externalBean.imgUrl);
            newsDetail.summary = externalBean.description;
            ivRight.setVisibility(View.VISIBLE);
            shareEnabled = true;
            if (PreferenceUtil.getInstance().getBoolean("isDayNight", false)) {
                ivRight.setImageResource(R.mipmap.icon_nav_more_night);
            } else {
                ivRight.setImageResource(R.mipmap.icon_nav_more);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onClick(View v) {
        // iv_left steps back through the page history and closes the screen only when there is
        // none. tv_no_network hides the no-network layout and reloads newsUrl.
        switch (v.getId()) {
            case R.id.iv_left:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_right:
                showSharePopWindow();
                break;
            case R.id.tv_no_network:
                noNetworkLayout.setVisibility(View.GONE);
                loadUrl(newsUrl);
                break;
        }
    }

    private void initData() {
        // Stored before any request, because requestNewsDetail and onEvent use it as the network
        // client context.
        activityContext = this;
        // The screen needs the "mUrl" extra; without it a data-error toast is shown and finish is
        // called.
        if (getIntent().getExtras() != null && getIntent().getStringExtra("mUrl") != null) {

            newsUrl = getIntent().getStringExtra("mUrl");
            newsTitle = getIntent().getStringExtra("mTitle");
            showTitle = getIntent().getBooleanExtra("isShowTitle", false);
            shareEnabled = getIntent().getBooleanExtra("isShare", false);
            newsId = getIntent().getExtras().getString("newsId");
            paramJson = getIntent().getExtras().getString("param");
            loadWebPage();
        } else {
            ToastHelper.showSafeLongResToast(NyApplication.getInstance(),R.string.dataError);
            finish();
        }
        // The title bar shows newsTitle from the intent. If that is empty, onTitleReceived fills
        // it in later from the page title.
        if (showTitle ) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(newsTitle);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // Share data is chosen like this: a non-empty "param" extra is parsed directly; otherwise,
        // for example with isShare true and no param, it is fetched by newsId.
        if (shareEnabled) {
            if (!StringUtil.isEmpty(paramJson)) {
                applyNewsDetailJson(paramJson);
            } else {
                requestNewsDetail();
            }
        }
        // Registers this activity as the callback of the base web view class.
        setWebViewCallback(this);
    }

    private void loadWebPage() {

        // newsUrl is non-null here because initData checked the "mUrl" extra first.
        Log.e("tag",newsUrl);

        // loadUrl must run before webLayout is added to the container. Old children are
        // removed first so there is only one web view.
        super.loadUrl(newsUrl);
        llWebContral.removeAllViews();
        llWebContral.addView(webLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and the binding must come before
        // initData, because initData uses tvTitle, ivRight and llWebContral.
        setContentView(R.layout.activity_list_web);
        ButterKnife.bind(this);
        // Registering here lets onEvent receive refresh events for as long as the screen lives.
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the detail request if one was started.
        if(call != null) {
            call.cancel();
        }
    }

    @Subscribe
    public void onEvent(PermissionEvent event) {
        // Only "refresh" events are handled, and their payload must be a NewsDetail. The subject
        // id and category id are put into the subject page URL, the category id as subChannelId.
        // The local newsDetail hides the field, so only paramJson and the page change here; the
        // share data does not.
        if ("refresh".equals(event.getTag())) {
            NewsDetail newsDetail = (NewsDetail) event.getPayload();
            newsUrl = ApiUrls.getShenxueApiUrl() + ApiConstants.SUBJECT_PAGE_PATH + newsDetail.ext.subjectId + "&subChannelId=" + newsDetail.categoryId;
            paramJson = NetworkClient.getInstance(activityContext).getGson().toJson(newsDetail);
            loadUrl(newsUrl);
        }
    }


    @Override
    public void onLoadingHidden() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The "isLoadingActivity" flag is cleared on every resume.
        PreferenceUtil.getInstance().putBoolean("isLoadingActivity", false);
        // The icon is picked again on each resume so that it follows a night-mode change made
        // elsewhere.
        if (PreferenceUtil.getInstance().getBoolean("isDayNight", false)) {
            ivRight.setImageResource(R.mipmap.icon_nav_more_night);
        } else {
            ivRight.setImageResource(R.mipmap.icon_nav_more);
        }
        if (shareEnabled && newsDetail!=null) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOrientationChanged(Boolean isVisible) {

        // The header is shown only when the callback reports it visible.
        if (isVisible){
            headLayoutImg.setVisibility(View.VISIBLE);
        } else {
            headLayoutImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTitleReceived(String title) {
        super.onTitleReceived(title);
        // The page title is used only when the title bar is shown and the intent gave no title.
        // Once it is set, newsTitle is no longer empty, so later page titles are ignored. For
        // example, with isShowTitle true and no mTitle, the first title received fills the bar and
        // the share title.
        if (showTitle && StringUtil.isEmpty(newsTitle)) {
            newsTitle = title;
            tvTitle.setText(title);
            if (shareEnabled && newsDetail != null) {
                newsDetail.title = title;
            }
        }
    }
}
