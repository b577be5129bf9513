/*
 * Connects LoginActivity to its layout: the constructor finds each view by id, stores it in the
 * activity's fields and routes taps on five views to the activity's onClick, and unbind undoes all
 * of that. It keeps its own references to the clickable views so unbind can still detach their
 * listeners after the activity's fields are cleared. The constructor must run after the activity's
 * content view is set, and unbind may run only once.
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

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private LoginActivity activity;
    private View btnLoginView;
    private View ivDeleteView;
    private View ivCloseView;
    private View userTvForgetView;
    private View userTvRegistView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity activity) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType fails with a message naming the field if the id is absent or the
        // view has another type, so a mismatched layout fails at bind time.
        activity.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
        activity.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
        // btn_login is both a field and a click target, so it is fetched once as a plain View,
        // cast for the field and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        activity.btnLogin = Utils.castView(view,
                R.id.btn_login, "field 'btnLogin'", TextView.class);
        btnLoginView = view;
        // DebouncingOnClickListener ignores repeat taps that arrive before an earlier click has
        // been handled, so one tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.tvRegistProf = Utils.findRequiredViewAsType(source, R.id.tv_regist_prof, "field 'tvRegistProf'", TextView.class);
        activity.imgLoginWeixin = Utils.findRequiredViewAsType(source, R.id.img_login_weixin, "field 'imgLoginWeixin'", ImageView.class);
        activity.imgLoginQq = Utils.findRequiredViewAsType(source, R.id.img_login_qq, "field 'imgLoginQq'", ImageView.class);
        activity.imgLoginWeibo = Utils.findRequiredViewAsType(source, R.id.img_login_weibo, "field 'imgLoginWeibo'", ImageView.class);
        activity.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        activity.togglePwd = Utils.findRequiredViewAsType(source, R.id.togglePwd, "field 'togglePwd'", ToggleButton.class);
        View view1 = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
        activity.ivDelete = Utils.castView(view1, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        ivDeleteView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        // iv_close, user_tv_forget and user_tv_regist have no activity fields, only click routing,
        // so only this class refers to them.
        View view2 = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        ivCloseView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.user_tv_forget, "method 'onClick'");
        userTvForgetView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.user_tv_regist, "method 'onClick'");
        userTvRegistView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity activity = this.activity;
        if (activity == null) {
            // A second call throws instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clears the activity's view fields so the views can no longer be reached through it.
        this.activity = null;
        activity.etTel = null;
        activity.etPsw = null;
        activity.btnLogin = null;
        activity.tvRegistProf = null;
        activity.imgLoginWeixin = null;
        activity.imgLoginQq = null;
        activity.imgLoginWeibo = null;
        activity.ivSelect = null;
        activity.togglePwd = null;
        activity.ivDelete = null;
        // Each listener captures the activity, so it is detached before its view reference is
        // dropped.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        userTvForgetView.setOnClickListener(null);
        userTvForgetView = null;
        userTvRegistView.setOnClickListener(null);
        userTvRegistView = null;
    }
}
