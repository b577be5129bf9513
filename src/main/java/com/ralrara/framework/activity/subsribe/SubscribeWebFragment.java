/*
 * A bridge web fragment that inflates activity_subscribe and then runs initViews, setupListeners
 * and setupWebView, in that order. initViews reads "url" and "hide_title" from the arguments and
 * registers this fragment as the page listener. It hides the title view when asked and loads the
 * url with cookies only when the url is non-empty. The loading and orientation callbacks do
 * nothing.
 */
package com.ralrara.framework.activity.subsribe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.hkcd.news.R;
import com.ralrara.framework.webViewJavascriptBridge.BridgeWebFragment;

import callback.WebViewCallback;

public class SubscribeWebFragment extends BridgeWebFragment implements WebViewCallback {
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_subscribe, null);
        initViews(view);
        setupListeners();
        setupWebView();
        return view;
    }

    @Override
    public void loadUrlWithCookies(String url) {
        super.loadUrlWithCookies(url);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        // Requires an arguments Bundle. A missing "hide_title" reads as false, so the title stays
        // visible.
        String url = getArguments().getString("url");
        boolean hideTitle = getArguments().getBoolean("hide_title");
        setPageListener(this);
        View title = view.findViewById(R.id.tv_title);
        if (hideTitle == true) {
            title.setVisibility(View.GONE);
        }
        // The load starts inside initViews, before onCreateView has called setupListeners and
        // setupWebView.
        if (!TextUtils.isEmpty(url)) {
            loadUrlWithCookies(url);
        }
    }

    @Override
    public void onLoadingHidden() {

    }

    @Override
    public void onOrientationChanged(Boolean portrait) {

    }
}
