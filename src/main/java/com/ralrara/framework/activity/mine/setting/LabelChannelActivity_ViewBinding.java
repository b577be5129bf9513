/*
 * ButterKnife binding for LabelChannelActivity. The constructor looks up the six annotated views
 * in a root view, by default the window's decor view, casts them to their declared types and
 * assigns them to the activity's fields. btn_operate and rl_btn also get debouncing click
 * listeners that forward to the activity's onClick. unbind reverses this by nulling the fields and
 * detaching both listeners.
 */
package com.ralrara.framework.activity.mine.setting;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorButton;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.colorUI.widget.CustomFlowLayout;

public class LabelChannelActivity_ViewBinding implements Unbinder {
    private LabelChannelActivity target;

    /**
     * Kept only so unbind can remove the click listeners set here.
     */
    private View btnOperateView;
    private View rlBtnView;
    @UiThread
    public LabelChannelActivity_ViewBinding(LabelChannelActivity target) {
        // Uses the decor view, so setContentView must have run before binding.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        LabelChannelActivity target = this.target;
        // target doubles as the bound flag: it is null after the first unbind, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headTitle = null;
        target.myLabelContainer = null;
        target.hotLabelContainer = null;
        target.btnOperate = null;
        target.myLabelText = null;
        target.rlBtn = null;

        btnOperateView.setOnClickListener(null);
        btnOperateView = null;
        rlBtnView.setOnClickListener(null);
        rlBtnView = null;

    }

    @UiThread
    public LabelChannelActivity_ViewBinding(final LabelChannelActivity target, View source) {
        
        this.target = target;

        target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", ColorTextView.class);
        target.myLabelContainer = Utils.findRequiredViewAsType(source, R.id.my_label_container, "field 'myLabelContainer'", CustomFlowLayout.class);
        target.hotLabelContainer = Utils.findRequiredViewAsType(source, R.id.hot_label_container, "field 'hotLabelContainer'", CustomFlowLayout.class);
        // One lookup serves both the field and the click binding, which is why the description
        // names both.
        View view = Utils.findRequiredView(source, R.id.btn_operate, "field 'btnOperate' and method 'onClick'");
        target.btnOperate = Utils.castView(view, R.id.btn_operate, "field 'btnOperate'", ColorButton.class);
        btnOperateView = view;
        // DebouncingOnClickListener filters quick repeat taps before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.myLabelText = Utils.findRequiredViewAsType(source, R.id.my_label_text, "field 'myLabelText'", ColorTextView.class);
        view = Utils.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onClick'");
        target.rlBtn = Utils.castView(view, R.id.rl_btn, "field 'rlBtn'", ColorRelativeLayout.class);
        rlBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener( ) {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
}
