/*
 * Connects BindMobileNoActivity to its layout. It finds the two ColorEditText fields, the title,
 * the SMS text view and the submit button by id in the given root. For the SMS view, the submit
 * button and the back control, it attaches a debouncing click listener that forwards to
 * target.onClick. unbind clears the fields and listeners and can run only once.
 */
package com.ralrara.framework.activity.mine.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorEditText;

public class BindMobileNoActivity_ViewBinding implements Unbinder {
  private BindMobileNoActivity target;

  private View tvGetSmsView;
  private View btnSubmitView;
  private View rlBtnView;

  @UiThread
  public BindMobileNoActivity_ViewBinding(BindMobileNoActivity target) {
    // The search root defaults to the activity window's decor view, so setContentView must have
    // run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileNoActivity_ViewBinding(final BindMobileNoActivity target, View source) {
    this.target = target;

    View view;
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", ColorEditText.class);
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", ColorEditText.class);
    // tv_get_sms and btn_submit are each a field and a click target, so each is looked up once and
    // then cast; castView fails if the view is not the declared type.
    view = Utils.findRequiredView(source, R.id.tv_get_sms, "field 'tvGetSms' and method 'onClick'");
    target.tvGetSms = Utils.castView(view, R.id.tv_get_sms, "field 'tvGetSms'", TextView.class);
    tvGetSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    // rl_btn has no field on the activity, so only this class keeps a reference to it, for unbind.
    view = Utils.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    rlBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMobileNoActivity target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.etSms = null;
    target.tvGetSms = null;
    target.btnSubmit = null;
    target.headTitle = null;

    // Listeners are removed so the views no longer hold a path back to the activity.
    tvGetSmsView.setOnClickListener(null);
    tvGetSmsView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
  }
}
