/*
 * Generated ButterKnife binding that connects NormalWebActivity's annotated fields and its onClick
 * handler to the layout's views. The constructor looks up each view by id in the source view,
 * throwing if one is missing or of the wrong type. It gives each clickable view a debouncing
 * listener that forwards to target.onClick. unbind reverses this: it clears the fields, removes
 * the listeners and drops the target.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class NormalWebActivity_ViewBinding implements Unbinder {
  private NormalWebActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View viewIvBack;

  private View viewIvClose;

  private View viewIvMore;

  private View viewIvSelect;

  private View viewBtnAgree;

  @UiThread
  public NormalWebActivity_ViewBinding(NormalWebActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NormalWebActivity_ViewBinding(final NormalWebActivity target, View source) {
    this.target = target;

    View view;
    target.llWebContral = Utils.findRequiredViewAsType(source, R.id.ll_web_contral, "field 'llWebContral'", LinearLayout.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ColorImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ColorImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.headLayoutImg = Utils.findRequiredViewAsType(source, R.id.head_layout_img, "field 'headLayoutImg'", ColorRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ColorImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNavigateTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mNavigateTitleTv'", ColorTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onClick'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    viewIvSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llAgreementAgree = Utils.findRequiredViewAsType(source, R.id.ll_agreement_agree, "field 'llAgreementAgree'", LinearLayout.class);
    // btn_agree has no field; its view is kept only so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
    viewBtnAgree = view;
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
    NormalWebActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWebContral = null;
    target.main = null;
    target.ivBack = null;
    target.ivClose = null;
    target.headLayoutImg = null;
    target.ivMore = null;
    target.mNavigateTitleTv = null;
    target.ivSelect = null;
    target.llAgreementAgree = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewIvSelect.setOnClickListener(null);
    viewIvSelect = null;
    viewBtnAgree.setOnClickListener(null);
    viewBtnAgree = null;
  }
}
