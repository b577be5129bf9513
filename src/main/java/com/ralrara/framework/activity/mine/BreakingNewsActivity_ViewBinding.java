/*
 * Connects BreakingNewsActivity's annotated fields to views in its layout using ButterKnife, and
 * sends taps on the submit and back views to the activity's onClick. The constructor looks up each
 * view by id, failing if one is missing or of the wrong type, and remembers the two clickable
 * views. unbind detaches their listeners and nulls every field it set. Views the activity builds
 * itself, such as the popup's buttons, are not handled here.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;

public class BreakingNewsActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind; a null value marks the bindings as cleared.
     */
    private BreakingNewsActivity target;
    private View operateView;
    private View backView;

    @UiThread
    public BreakingNewsActivity_ViewBinding(BreakingNewsActivity activity) {
        // The decor view is the lookup root, so setContentView must already have run, as it does
        // in the activity's onCreate before binding.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public BreakingNewsActivity_ViewBinding(final BreakingNewsActivity activity, View source) {
        this.target = activity;
        activity.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
        // One lookup of btn_operate serves both the btnOperate field and the onClick wiring.
        View view = Utils.findRequiredView(source, R.id.btn_operate, "field 'btnOperate' and method 'onClick'");
        activity.btnOperate = Utils.castView(view, R.id.btn_operate, "field 'btnOperate'", TextView.class);
        this.operateView = view;
        // Debounced, so a rapid double tap on submit calls onClick, and with it submit, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        activity.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
        activity.etFeedBack = Utils.findRequiredViewAsType(source, R.id.et_feed_back, "field 'etFeedBack'", EditText.class);
        activity.etContactInformation = Utils.findRequiredViewAsType(source, R.id.et_contact_information, "field 'etContactInformation'", EditText.class);
        activity.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        // Kept as a plain View because the activity only uses it as the popup's anchor.
        activity.mPrentLayout = Utils.findRequiredView(source, R.id.parent_layout, "field 'mPrentLayout'");
        activity.rvUpload = Utils.findRequiredViewAsType(source, R.id.rv_upload, "field 'rvUpload'", RecyclerView.class);
        activity.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.head_left, "method 'onClick'");
        this.backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BreakingNewsActivity activity = this.target;
        if (activity == null) {
            // A second unbind fails here, before it can touch the views already set to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        activity.headTitle = null;
        activity.btnOperate = null;
        activity.headLayout = null;
        activity.etFeedBack = null;
        activity.etContactInformation = null;
        activity.etTitle = null;
        activity.mPrentLayout = null;
        activity.rvUpload = null;
        activity.tvPhone = null;
        // Removing the listeners stops these views from holding the activity through the anonymous
        // listener classes.
        this.operateView.setOnClickListener(null);
        this.operateView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
