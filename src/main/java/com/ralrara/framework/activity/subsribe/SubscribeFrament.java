/*
 * Shows a web page in a bridge web fragment with a title bar, a back button and a popup for
 * sharing and font size. onCreateView binds the views, reads the "url" argument and calls
 * initWebView. initWebView registers this fragment as the page listener, loads the url with
 * cookies and moves the inherited mainLayout into llWebContral. Page titles from onTitleReceived
 * are kept in newsTitle and are later used as the share title and summary. Font choices from the
 * popup are saved to preferences, reported as an event and sent to the page through sendFontMode.
 */
package com.ralrara.framework.activity.subsribe;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.baidu.mobstat.StatService;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.webViewJavascriptBridge.BridgeWebFragment;
import com.ralrara.framework.widgit.SharePopWindoew;

import org.greenrobot.eventbus.EventBus;

import callback.WebViewCallback;

public class SubscribeFrament extends BridgeWebFragment implements WebViewCallback {

    @BindView(R.id.iv_left)
    ColorImageView ivLeft;
    @BindView(R.id.tv_title)
    ColorTextView tvTitle;
    @BindView(R.id.iv_right)
    ColorImageView ivRight;
    @BindView(R.id.iv_line)
    ColorImageView ivLine;
    @BindView(R.id.head_layout_img)
    ColorRelativeLayout headLayoutImg;
    @BindView(R.id.ll_web_contral)
    ColorLinearLayout llWebContral;

    @BindView(R.id.main)
    ColorRelativeLayout main;

    /**
     * onCreateView overwrites this with the "url" argument, even when that argument is absent and
     * yields null.
     */
    private String url = ApiUrls.getEpaperUrl();

    /**
     * onTitleReceived updates the title bar only when this is empty or "right". With the value set
     * here, the bar keeps the text set in onCreateView.
     */
    private String titleMode = "数字报";

    private SharePopWindoew sharePopWindow;

    private Context context;

    /**
     * Starts empty rather than null, so a share made before any title arrives still sends a
     * string.
     */
    private String newsTitle ="";

    /**
     * Needs ButterKnife.bind to have run, because it uses llWebContral. It registers this fragment
     * as the page listener before the load starts. It then empties the container so the inherited
     * mainLayout is its only child.
     */
    private void initWebView() {
        setPageListener(SubscribeFrament.this);
        super.loadUrlWithCookies(url);

        llWebContral.removeAllViews();
        llWebContral.addView(mainLayout);
    }

    /**
     * 展示分享弹窗
     */
    private void showSharePopWindow() {
        // A new popup is built on every tap. The field keeps only the latest one, and that is the
        // one dismissSharePopWindow acts on.
        sharePopWindow = new SharePopWindoew(context, null);
        sharePopWindow.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new SharePopWindoew.IShareNews() {
            @Override
            public void transferData(int postion, String tag) {
                // For "fontSetting", postion is a font index and goes to setFontSize. For
                // "socialShare", the popup is closed first and then the current page URL is
                // shared, with newsTitle as both title and summary.
                if ("fontSetting".equals(tag)) {
                    setFontSize(postion);
                } else if ("socialShare".equals(tag)) {
                    dismissSharePopWindow();
                    NewsDetail newsDetail = new NewsDetail();
                    newsDetail.title = newsTitle;
                    newsDetail.summary = newsTitle;
                    new ShareHelper().onShareItemClick(getActivity(), llWebContral, postion, webView.getUrl(), newsDetail);
                }
            }
        });
    }

    /**
     * 设置字体大小
     */
    @Override
    public void setFontSize( int index) {
        // Index 1 maps to Normal and 2 to Big. Any other index, including 0, negatives or 3, falls
        // to default and gives "CKFontSizeKeySmall".
        String fontMode = "";
        switch (index) {
            default:
                fontMode = "CKFontSizeKeySmall";
                break;
            case 1:
                fontMode = "CKFontSizeKeyNormal";
                break;
            case 2:
                fontMode = "CKFontSizeKeyBig";
                break;
        }
        // The mode is saved under "ViewFontMode" before it is reported and sent to the page, so
        // the stored value already matches what the page shows.
        PreferenceUtil.getInstance().put("ViewFontMode", fontMode);

        //记录字体大小设置
        LoadTimeReporter.getInstance().reportEvent(context, "news_detail_fonts_size", fontMode + "_字体大小");
        sendFontMode(fontMode);
    }

    @Override
    public void onLoadingHidden() {

    }

    /**
     * webview获取到的title
     */
    @Override
    public void onTitleReceived(String title) {
        newsTitle = title;
        // The title is stored even when the bar is not updated, so sharing always uses the latest
        // page title.
        if(StringUtil.isEmpty(titleMode) || titleMode.equals("right")) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 让showSharePopWindow隐藏了
     */
    private void dismissSharePopWindow() {
        // The popup exists only after showSharePopWindow has run, so the null check covers a share
        // action before any popup was shown.
        if(sharePopWindow!=null) {
            if(sharePopWindow.isShowing()) {
                sharePopWindow.dismiss();
            }
        }
    }

    @Override
    public void onOrientationChanged(Boolean aBoolean) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class sets up its web views here, but the view it returns is not used; this
        // fragment returns its own inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_list_web, null);
        ButterKnife.bind(this, view);

        // Held for the popup constructor and the font-size event report.
        context = getActivity();
        ivRight.setImageResource(R.mipmap.icon_nav_more_night);
        tvTitle.setVisibility(View.VISIBLE);
        // Requires an arguments Bundle. A missing "url" key leaves url null for the load.
        Bundle bundle = getArguments();
        url = bundle.getString("url");
        tvTitle.setText(R.string.forth_page);

        initWebView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration with the application when the fragment is destroyed.
        NyApplication.getInstance().unRegisterFragment(SubscribeFrament.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onResume, so each start and end pair match in the statistics.
        StatService.onPageEnd(getActivity(), getString(R.string.forth_page));
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), getString(R.string.forth_page));
    }

    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // Back steps through web history first. Only when no history is left does it post
                // an event to switch to the first fragment.
                if(webView.canGoBack()) {
                    webView.goBack();
                }else {
                    EventBus.getDefault().post(new PermissionEvent("", "jump_integral_main_firstFragment"));
                }
                break;
            case R.id.iv_right:
                showSharePopWindow();
                break;
            case R.id.tv_no_network:
                showLoading();
                showAndLoad(url);
                break;
        }
    }
}
