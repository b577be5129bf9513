/*
 * Wires SmsCodeInputActivity's layout to its fields using ButterKnife. The constructor finds the
 * mobile label, the verify-code input, the login button and the get-SMS label by id and assigns
 * them into the activity. It sends clicks from the login, get-SMS and close views to the
 * activity's single onClick. It keeps the three clickable views so that unbind can detach their
 * listeners and null every field it assigned.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.widgit.VerifyCodeView;

public class SmsCodeInputActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses a null value here as its already-cleared
     * flag.
     */
    private SmsCodeInputActivity target;
    private View closeView;
    private View getSmsView;
    private View loginView;

    @UiThread
    public SmsCodeInputActivity_ViewBinding(SmsCodeInputActivity activity) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SmsCodeInputActivity_ViewBinding(final SmsCodeInputActivity activity, View source) {
        this.target = activity;
        activity.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        activity.edtVerify = Utils.findRequiredViewAsType(source, R.id.edt_verify, "field 'edtVerify'", VerifyCodeView.class);
        // findRequiredView throws if the id is missing; the description string only appears in
        // that error message.
        View view = Utils.findRequiredView(source, R.id.user_tv_login, "field 'btnLogin' and method 'onClick'");
        activity.btnLogin = Utils.castView(view, R.id.user_tv_login, "field 'btnLogin'", TextView.class);
        this.loginView = view;
        // The debouncing listener ignores clicks that arrive before it re-enables itself on the
        // main thread, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_get_sms, "field 'tvGetSms' and method 'onClick'");
        activity.tvGetSms = Utils.castView(view2, R.id.tv_get_sms, "field 'tvGetSms'", TextView.class);
        this.getSmsView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        this.closeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SmsCodeInputActivity activity = this.target;
        if (activity == null) {
            // A second unbind fails here, before it can reach the listener views already set to
            // null below.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        activity.tvMobile = null;
        activity.edtVerify = null;
        activity.btnLogin = null;
        activity.tvGetSms = null;
        this.loginView.setOnClickListener(null);
        this.loginView = null;
        this.getSmsView.setOnClickListener(null);
        this.getSmsView = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
    }
}
