/*
 * Connects a PersonalSettingsActivity to the views of its layout and later releases them. The
 * constructor looks up each view by resource id and stores the typed ones in the activity's
 * fields. Each clickable view gets a debouncing listener that forwards to the activity's single
 * onClick. Views that are only clickable are kept in this object's own fields so that unbind can
 * remove their listeners. The binding must be created after the activity's content view is set,
 * and unbind may run only once.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;

public class PersonalSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private PersonalSettingsActivity target;

    /**
     * Each clickable view is held here only so unbind can detach its listener; the three bind
     * entries and the password row are also stored in the activity, and the other clickable views
     * are not.
     */
    private View cbBindTencentView;
    private View cbBindWeChatView;
    private View cbBindSinaView;
    private View rlModifiyPasswordView;
    private View rlBtnView;
    private View rlHeadPortraitView;
    private View rlNicknameView;
    private View rlMobileView;
    private View btnExitLoginView;
    private View personalSettingBgView;

    @UiThread
    public PersonalSettingsActivity_ViewBinding(PersonalSettingsActivity target) {
        // Uses the window's decor view as the search root, so every id must already be in the
        // content view the activity set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalSettingsActivity_ViewBinding(final PersonalSettingsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from the tree or the view has another
        // type, so a layout that loses a matching id fails here at bind time.
        target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
        target.imgHeadPortrait = Utils.findRequiredViewAsType(source, R.id.img_head_portrait, "field 'imgHeadPortrait'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        // Same steps for every clickable view: find it once, cast it into the activity field where
        // one exists, remember it here, then attach a listener.
        view = Utils.findRequiredView(source, R.id.cb_bind_tencent, "field 'cbBindTencent' and method 'onClick'");
        target.cbBindTencent = Utils.castView(view, R.id.cb_bind_tencent, "field 'cbBindTencent'", ImageView.class);
        cbBindTencentView = view;
        // The debouncing listener ignores a further click until the main thread has handled the
        // previous one. It then calls the activity's single onClick, which tells the views apart
        // by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_bind_weChat, "field 'cbBindWeChat' and method 'onClick'");
        target.cbBindWeChat = Utils.castView(view, R.id.cb_bind_weChat, "field 'cbBindWeChat'", ImageView.class);
        cbBindWeChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_bind_sina, "field 'cbBindSina' and method 'onClick'");
        target.cbBindSina = Utils.castView(view, R.id.cb_bind_sina, "field 'cbBindSina'", ImageView.class);
        cbBindSinaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_modifiy_password, "field 'rlModifiyPassword' and method 'onClick'");
        target.rlModifiyPassword = Utils.castView(view, R.id.rl_modifiy_password, "field 'rlModifiyPassword'", RelativeLayout.class);
        rlModifiyPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.personalSettingsLayout = Utils.findRequiredViewAsType(source, R.id.personal_settings_layout, "field 'personalSettingsLayout'", ColorRelativeLayout.class);
        // From here on, the views get a click handler but no activity field, so only this object's
        // field refers to them.
        view = Utils.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
        rlBtnView = view;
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
        view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onClick'");
        rlNicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mobile, "method 'onClick'");
        rlMobileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_exit_login, "method 'onClick'");
        btnExitLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_setting_bg, "method 'onClick'");
        personalSettingBgView = view;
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
        // Copies target into a local before clearing it, so the fields below can still be reset
        // through the local.
        PersonalSettingsActivity target = this.target;
        // A second call finds target already null and fails here instead of dereferencing the view
        // fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views of the layout.
        target.headTitle = null;
        target.imgHeadPortrait = null;
        target.tvNickname = null;
        target.tvMobile = null;
        target.cbBindTencent = null;
        target.cbBindWeChat = null;
        target.cbBindSina = null;
        target.rlModifiyPassword = null;
        target.personalSettingsLayout = null;

        // Removing each listener breaks the link from view to listener to activity, so a view that
        // outlives the screen does not keep the activity reachable.
        cbBindTencentView.setOnClickListener(null);
        cbBindTencentView = null;
        cbBindWeChatView.setOnClickListener(null);
        cbBindWeChatView = null;
        cbBindSinaView.setOnClickListener(null);
        cbBindSinaView = null;
        rlModifiyPasswordView.setOnClickListener(null);
        rlModifiyPasswordView = null;
        rlBtnView.setOnClickListener(null);
        rlBtnView = null;
        rlHeadPortraitView.setOnClickListener(null);
        rlHeadPortraitView = null;
        rlNicknameView.setOnClickListener(null);
        rlNicknameView = null;
        rlMobileView.setOnClickListener(null);
        rlMobileView = null;
        btnExitLoginView.setOnClickListener(null);
        btnExitLoginView = null;
        personalSettingBgView.setOnClickListener(null);
        personalSettingBgView = null;
    }
}
