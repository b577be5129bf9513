/*
 * Connects the views of IntegralMallActivity to its fields and routes clicks on the two title-bar
 * icons to its onViewClicked. The constructor looks up each view by id in the given root and fails
 * if one is missing or has the wrong type. unbind reverses this and may run only once.
 */
package com.ralrara.framework.activity.mine.integral;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;

public class IntegralMallActivity_ViewBinding implements Unbinder {
  private IntegralMallActivity target;

  private View ivRightView;

  private View ivLeftView;

  @UiThread
  public IntegralMallActivity_ViewBinding(IntegralMallActivity target) {
    // With no root given, the window's decor view is searched, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralMallActivity_ViewBinding(final IntegralMallActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ColorTextView.class);
    // iv_right is both a field and a click source, so it is looked up once and then cast.
    View view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ColorImageView.class);
    ivRightView = view;
    // DebouncingOnClickListener forwards the click to doClick, which passes the tapped view on so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", ColorTextView.class);
    target.rlIntegral = Utils.findRequiredViewAsType(source, R.id.rl_integral, "field 'rlIntegral'", ColorRelativeLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager2.class);
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tabIndicator'", LineTabIndicator.class);
    // iv_left has no field; the reference is kept only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralMallActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRight = null;
    target.tvIntegral = null;
    target.rlIntegral = null;
    target.vp = null;
    target.tabIndicator = null;

    // Removing the listeners stops the views from holding references to the activity.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
