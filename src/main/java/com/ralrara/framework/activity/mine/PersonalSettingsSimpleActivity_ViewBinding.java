/*
 * Connects a PersonalSettingsSimpleActivity to its layout. Four views are stored in the activity's
 * fields, and the back, nickname, password and avatar rows get debouncing listeners that forward
 * to the activity's onClick. The row views are kept here only so unbind can remove those listeners
 * and then clear the activity fields. unbind may run only once.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;

public class PersonalSettingsSimpleActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which makes a second call fail.
     */
    private PersonalSettingsSimpleActivity target;

    private View rlBtnView;
    private View rlNicknameView;
    private View rlChangePswView;
    private View rlHeadPortraitView;

    @UiThread
    public PersonalSettingsSimpleActivity_ViewBinding(PersonalSettingsSimpleActivity target) {
        // Searches the whole decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalSettingsSimpleActivity_ViewBinding(final PersonalSettingsSimpleActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or belongs to a view of another
        // type.
        target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
        target.imgHeadPortrait = Utils.findRequiredViewAsType(source, R.id.img_head_portrait, "field 'imgHeadPortrait'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.personalSettingsLayout = Utils.findRequiredViewAsType(source, R.id.personal_settings_layout, "field 'personalSettingsLayout'", ColorRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
        rlBtnView = view;
        // A repeated tap that arrives before the previous click is handled is ignored. Every row
        // ends up in the same onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onClick'");
        rlNicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_change_psw, "method 'onClick'");
        rlChangePswView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_head_portrait, "method 'onClick'");
        rlHeadPortraitView = view;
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
        PersonalSettingsSimpleActivity target = this.target;
        // Guards against a second unbind, which would otherwise dereference the row fields that
        // were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headTitle = null;
        target.imgHeadPortrait = null;
        target.tvNickname = null;
        target.personalSettingsLayout = null;

        // Detaching the listeners removes the views' references back to the activity, which the
        // anonymous listeners hold.
        rlBtnView.setOnClickListener(null);
        rlBtnView = null;
        rlNicknameView.setOnClickListener(null);
        rlNicknameView = null;
        rlChangePswView.setOnClickListener(null);
        rlChangePswView = null;
        rlHeadPortraitView.setOnClickListener(null);
        rlHeadPortraitView = null;
    }
}
