/*
 * Builds a web fragment for a URL, passing the address and a hide-title flag through its arguments
 * bundle.
 */
package com.ralrara.framework.activity.firstpage;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralrara.framework.activity.subsribe.SubscribeWebFragment;

/**
 * 频道内容是网址时，用网页 Fragment 展示（频道标签已有标题，隐藏页面标题栏）
 */
public final class WebFragmentFactory {

    public static Fragment create(String url) {
        Fragment fragment = new SubscribeWebFragment();
        Bundle bundle = new Bundle();
        // The url is stored exactly as given, with no check for null or format.
        bundle.putString("url", url);
        bundle.putBoolean("hide_title", true);
        fragment.setArguments(bundle);
        return fragment;
    }
}
