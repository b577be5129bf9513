/*
 * Connects ExternalWebActivity's fields to views found by id in a source view, which is the
 * window's decor view by default, and sends clicks on iv_right and iv_left to target.onClick
 * through debouncing listeners. A required view that is missing or of the wrong type makes the
 * lookup fail. unbind clears the fields and removes both listeners, and it can run only once.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class ExternalWebActivity_ViewBinding implements Unbinder {
  private ExternalWebActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View viewIvRight;

  private View viewIvLeft;

  @UiThread
  public ExternalWebActivity_ViewBinding(ExternalWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExternalWebActivity_ViewBinding(final ExternalWebActivity target, View source) {
    this.target = target;

    View view;
    target.llWebContral = Utils.findRequiredViewAsType(source, R.id.ll_web_contral, "field 'llWebContral'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ColorTextView.class);
    // iv_right is both a field and a click target, so it is found once, cast for the field and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ColorImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", ColorRelativeLayout.class);
    target.headLayoutImg = Utils.findRequiredViewAsType(source, R.id.head_layout_img, "field 'headLayoutImg'", ColorRelativeLayout.class);
    // iv_left is bound only for clicks and has no field.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExternalWebActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWebContral = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.main = null;
    target.headLayoutImg = null;

    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
