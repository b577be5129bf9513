/*
 * Shows a fixed service web page inside a titled screen with pull-to-refresh. onCreate binds the
 * views, wires the back button and title, registers this activity as the web view callback and
 * loads the page. loadServicePage loads the URL through the base web view activity and then
 * reattaches the base class's webLayout as the only child of llWebContral. A pull on svPull waits
 * 600 ms, stops the spinner and runs the same load again. onResume and onPause report the page's
 * start and stop to LoadTimeReporter under one label.
 */
package com.ralrara.framework.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.core.ApiUrls;
import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.webViewJavascriptBridge.BaseWebViewActivity;
import com.ralrara.framework.widgit.IndexSwipRefreshLayout;

import callback.WebViewCallback;

public class ConvenienceServicesActivity extends BaseWebViewActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, WebViewCallback {

    @BindView(R.id.tv_title)
    ColorTextView tvTitle;
    @BindView(R.id.ll_web_contral)
    ColorLinearLayout llWebContral;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.sv_pull)
    IndexSwipRefreshLayout svPull;

    private Context context;
    /**
     * Built once per instance from ApiUrls.getBaseUrl() when the activity object is created; the
     * pull-to-refresh reload and the no-network retry both reuse this same string.
     */
    private String serviceUrl = ApiUrls.getBaseUrl() + "service.html";
    private String pageTitle = "便民服务";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_convenience_services);
        ButterKnife.bind(this);
        context = this;

        ivLeft.setOnClickListener(this);
        ivRight.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(pageTitle);

        setWebViewCallback(this);
        loadServicePage();

        svPull.setOnRefreshListener(this);
        svPull.setColorSchemeResources(R.color.black_3,
                R.color.black_3,
                R.color.black_3,
                R.color.black_3);
        svPull.setDistanceToTriggerSync(400);
        svPull.setProgressBackgroundColor(R.color.white);
        svPull.setSize(SwipeRefreshLayout.DEFAULT);
    }

    private void loadServicePage() {
        super.loadUrl(serviceUrl);
        /**
         * 便民服务从新添加webVeiw
         * **/
        llWebContral.removeAllViews();
        // removeAllViews just above detaches webLayout from the container first. Adding a view
        // that still has a parent makes Android's addView throw, and the refresh path calls this
        // method a second time.
        llWebContral.addView(webLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // A tap on the no-network view retries the fixed serviceUrl through reloadUrl, without
            // re-adding webLayout the way loadServicePage does.
            case R.id.tv_no_network:
                reloadUrl(serviceUrl);
                break;
            default:
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // onResume calls onActivityStart and onPause calls onActivityStop, so the reporter times
        // the page while it is shown.
        super.onPause();
        LoadTimeReporter.getInstance().onActivityStop(this, "ConvenienceServicesActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadTimeReporter.getInstance().onActivityStart(this, "ConvenienceServicesActivity");
    }

    @Override
    public void onLoadingHidden() {

    }

    @Override
    public void onOrientationChanged(Boolean isNotifyMsg) {

    }

    @Override
    public void onRefresh() {
        // The Handler is built on the thread that delivers onRefresh, the UI thread, so the
        // delayed Runnable may safely touch svPull and the container. The spinner is stopped
        // before the reload starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                svPull.setRefreshing(false);
                loadServicePage();
            }
        }, 600);
    }

    @Override
    public void onTitleReceived(String title) {
        // The page's own title replaces the header only when pageTitle is empty or equals "right".
        // With pageTitle set to 便民服务 at construction, the header keeps that fixed text.
        if (StringUtil.isEmpty(pageTitle) || pageTitle.equals("right")) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }
}
