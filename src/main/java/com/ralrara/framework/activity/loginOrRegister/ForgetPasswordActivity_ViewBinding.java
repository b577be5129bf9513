/*
 * Connects ForgetPasswordActivity's annotated fields and its onClick handler to the views of a
 * layout. The constructor looks up each required view by id and assigns it to the target's field;
 * for clickable views it also installs a debouncing listener that forwards the view to
 * target.onClick. References to those views are kept so unbind can detach the listeners later, and
 * unbind clears every field, refusing a second call.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View tvGetSmsView;
  private View ivSelectView;
  private View ivDeleteView;
  private View btnLoginView;
  private View ivCloseView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Searches the window's decor view, so the activity must already have set its content,
    // otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    // The lookup fails when the id is absent or the view has another type; the string names the
    // field in that error.
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    View view;
    // Views with a click handler are found once, cast for the field, and also kept in a View field
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_get_sms, "field 'tvGetSms' and method 'onClick'");
    target.tvGetSms = Utils.castView(view, R.id.tv_get_sms, "field 'tvGetSms'", TextView.class);
    tvGetSmsView = view;
    // DebouncingOnClickListener filters rapid repeated clicks and hands the tapped view to
    // doClick, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRegistProf = Utils.findRequiredViewAsType(source, R.id.tv_regist_prof, "field 'tvRegistProf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onClick'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    ivSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.togglePwd = Utils.findRequiredViewAsType(source, R.id.togglePwd, "field 'togglePwd'", ToggleButton.class);
    // iv_close has no field in the activity, only a listener, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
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
    ForgetPasswordActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's fields so they stop referencing the views.
    target.etTel = null;
    target.etSms = null;
    target.etPsw = null;
    target.tvGetSms = null;
    target.tvRegistProf = null;
    target.ivSelect = null;
    target.ivDelete = null;
    target.btnLogin = null;
    target.togglePwd = null;

    // Removes each listener, which holds the target, then drops the view reference.
    tvGetSmsView.setOnClickListener(null);
    tvGetSmsView = null;
    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
