/*
 * Binds FirstNewFragment's annotated fields to views found under the given root, and routes clicks
 * on five views to its onClick through debouncing listeners. The constructor looks up each view by
 * id and fails if one is missing or of the wrong type. unbind nulls the fields and removes the
 * listeners. The five clickable views are kept in fields here so unbind can reach them. unbind may
 * run once; a second call throws.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;

import pl.droidsonroids.gif.GifImageView;

/**
 * One instance per bind; target is the bound fragment until unbind clears it.
 */
public class FirstNewFragment_ViewBinding implements Unbinder {
  private FirstNewFragment target;

  private View rlSpeechView;

  private View rlCloseView;

  private View tvNoNetworkView;

  private View rlSearchView;

  private View ivSubscriptionView;

  /**
   * Must run on the UI thread. Every view is required, so a layout lacking one of these ids fails
   * here rather than at first use.
   */
  @UiThread
  public FirstNewFragment_ViewBinding(final FirstNewFragment target, View source) {
    this.target = target;

    View view;
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", LineTabIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.ivSpeechClose = Utils.findRequiredViewAsType(source, R.id.iv_speech_close, "field 'ivSpeechClose'", ColorImageView.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", ColorTextView.class);
    // rl_speech is both a field and a click source, so it is found as a plain View, then cast for
    // the field, and that same View gets the listener.
    view = Utils.findRequiredView(source, R.id.rl_speech, "field 'rlSpeech' and method 'onClick'");
    target.rlSpeech = Utils.castView(view, R.id.rl_speech, "field 'rlSpeech'", ColorRelativeLayout.class);
    rlSpeechView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one's
    // reset has run on the main thread, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", ColorRelativeLayout.class);
    rlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvNoNetwork' and method 'onClick'");
    target.tvNoNetwork = Utils.castView(view, R.id.tv_no_network, "field 'tvNoNetwork'", ColorTextView.class);
    tvNoNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ColorImageView.class);
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo_1, "field 'ivLogo'", ImageView.class);
    target.mMaskLayerView = Utils.findRequiredViewAsType(source, R.id.channel_mask_layer, "field 'mMaskLayerView'", ImageView.class);
    target.indexpageNavigateLayout = Utils.findRequiredViewAsType(source, R.id.indexpage_navigate_layout, "field 'indexpageNavigateLayout'", ColorLinearLayout.class);
    // rl_search and iv_subscription have no field, only the click handler, so nothing is assigned
    // on the target for them.
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_subscription, "method 'onClick'");
    ivSubscriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target first, so a second call finds null and throws.
    FirstNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageIndicator = null;
    target.viewPager = null;
    target.ivSpeechClose = null;
    target.tvCurrent = null;
    target.rlSpeech = null;
    target.rlClose = null;
    target.llNoNetwork = null;
    target.gifLoading = null;
    target.tvNoNetwork = null;
    target.ivSearch = null;
    target.top = null;
    target.ivLogo = null;
    target.mMaskLayerView = null;
    target.indexpageNavigateLayout = null;

    // Listeners are removed so these views no longer reach the old target through them.
    rlSpeechView.setOnClickListener(null);
    rlSpeechView = null;
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
    tvNoNetworkView.setOnClickListener(null);
    tvNoNetworkView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    ivSubscriptionView.setOnClickListener(null);
    ivSubscriptionView = null;
  }
}
