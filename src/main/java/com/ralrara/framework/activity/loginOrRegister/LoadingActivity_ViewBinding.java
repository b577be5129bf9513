/*
 * Connects LoadingActivity's bound view fields to views found under a root view and routes clicks
 * on the ad image, skip label and start button to target.onClick. The single-argument constructor
 * uses the activity window's decor view as that root. unbind reverses everything: it clears the
 * fields, removes the three click listeners, and refuses a second call.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.widgit.viewpagelib.indicator.ZoomIndicator;
import com.ralrara.framework.widgit.viewpagelib.view.GlideViewPager;

import pl.droidsonroids.gif.GifImageView;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View imgLoadingClickView;
  private View lastTimeClickView;
  private View startButtonClickView;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingActivity_ViewBinding(final LoadingActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener. The description string names both
    // for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.img_loading, "field 'imgLoading' and method 'onClick'");
    target.imgLoading = Utils.castView(view, R.id.img_loading, "field 'imgLoading'", GifImageView.class);
    imgLoadingClickView = view;
    // The debouncing listener drops rapid repeated taps, so a double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are looked up and cast in a single call.
    target.tvLaunch = Utils.findRequiredViewAsType(source, R.id.tv_launch, "field 'tvLaunch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_last_time, "field 'tvLastTime' and method 'onClick'");
    target.tvLastTime = Utils.castView(view, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
    lastTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTvMessage = Utils.findRequiredViewAsType(source, R.id.iv_tv_message, "field 'ivTvMessage'", ImageView.class);
    target.imgLoadingLogo = Utils.findRequiredViewAsType(source, R.id.img_loading_logo, "field 'imgLoadingLogo'", ImageView.class);
    target.rlLoadiongMask = Utils.findRequiredViewAsType(source, R.id.rl_loadiong_mask, "field 'rlLoadiongMask'", RelativeLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", ConstraintLayout.class);
    target.vpSplase = Utils.findRequiredViewAsType(source, R.id.vp_splase, "field 'vpSplase'", GlideViewPager.class);
    target.rlGuide = Utils.findRequiredViewAsType(source, R.id.rl_guide, "field 'rlGuide'", RelativeLayout.class);
    target.layoutSplaseBottom = Utils.findRequiredViewAsType(source, R.id.layout_splase_bottom, "field 'layoutSplaseBottom'", ZoomIndicator.class);
    view = Utils.findRequiredView(source, R.id.btn_splase_start, "field 'btnSplaseStart' and method 'onClick'");
    target.btnSplaseStart = Utils.castView(view, R.id.btn_splase_start, "field 'btnSplaseStart'", Button.class);
    startButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlBottom is declared as a plain View, so no cast is needed.
    target.rlBottom = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingActivity target = this.target;
    // A second unbind fails here because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that the bindings count as released.
    this.target = null;

    target.imgLoading = null;
    target.tvLaunch = null;
    target.tvLastTime = null;
    target.ivTvMessage = null;
    target.imgLoadingLogo = null;
    target.rlLoadiongMask = null;
    target.rlLoading = null;
    target.vpSplase = null;
    target.rlGuide = null;
    target.layoutSplaseBottom = null;
    target.btnSplaseStart = null;
    target.rlBottom = null;
    target.tvTitle = null;

    // Removing the listeners ensures the views no longer hold a reference back to the activity
    // through target.
    imgLoadingClickView.setOnClickListener(null);
    imgLoadingClickView = null;
    lastTimeClickView.setOnClickListener(null);
    lastTimeClickView = null;
    startButtonClickView.setOnClickListener(null);
    startButtonClickView = null;
  }
}
