/*
 * Connects SettingActivity's annotated fields and its onClick handler to views found under a root
 * view. The one-argument constructor uses the window's decor view as that root. The two-argument
 * constructor looks up each id, assigns the activity field, and gives clickable ids a debouncing
 * listener that forwards to target.onClick. Clickable views are also kept in this object's own
 * fields so unbind can detach their listeners. unbind can succeed only once: it nulls every field
 * it set, and a second call throws IllegalStateException.
 */
package com.ralrara.framework.activity.mine.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is null after unbind, which is how a repeated unbind is detected.
     */
    private SettingActivity target;
    /**
     * Clickable views, held here only so unbind can remove their listeners, including rows that
     * have no matching activity field.
     */
    private View viewRlFontSize;
    private View viewManageFlow;
    private View viewOnOffPush;
    private View viewRlBtn;
    private View viewRlClearCache;
    private View viewTvLogout;
    private View viewTvDestoryAmount;
    private View viewManageVersion;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // With the decor view as root, every id in the activity's content layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;
        // A required lookup fails with the quoted description if the id is missing or the view is
        // not of the given type.
        target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
        target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
        target.tvFontSize = Utils.findRequiredViewAsType(source, R.id.tv_font_size, "field 'tvFontSize'", ColorTextView.class);
        target.onOffMobileFlowIv = Utils.findRequiredViewAsType(source, R.id.on_off_flow, "field 'onOffMobileFlowIv'", ColorImageView.class);
        // Lookup and cast are separate here because the same view both fills a field and receives
        // a click listener.
        View view = Utils.findRequiredView(source, R.id.rl_font_size, "field 'rlFontSize' and method 'onClick'");
        target.rlFontSize = Utils.castView(view, R.id.rl_font_size, "field 'rlFontSize'", ColorRelativeLayout.class);
        viewRlFontSize = view;
        // The debouncing listener ignores further taps until the first has been handled, so a
        // double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.manage_flow, "field 'manageFlowRlayout' and method 'onClick'");
        target.manageFlowRlayout = Utils.castView(view, R.id.manage_flow, "field 'manageFlowRlayout'", ColorRelativeLayout.class);
        viewManageFlow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The card containers are only assigned; taps are handled by the tv_logout and
        // tv_destory_amount views inside them.
        view = Utils.findRequiredView(source, R.id.card_logout, "field 'viewLogout'");
        target.viewLogout = view;
        view = Utils.findRequiredView(source, R.id.card_destory_amount, "field 'viewDestoryAmount'");
        target.viewDestoryAmount = view;
        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.on_off_push, "field 'onOffPush' and method 'onClick'");
        target.onOffPush = Utils.castView(view, R.id.on_off_push, "field 'onOffPush'", ImageView.class);
        viewOnOffPush = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // rl_btn and the ids below have no activity field, only a method binding, so the view
        // lives only in this object.
        viewRlBtn = Utils.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
        viewRlBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        viewRlClearCache = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onClick'");
        viewRlClearCache.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        viewTvLogout = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
        viewTvLogout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        viewTvDestoryAmount = Utils.findRequiredView(source, R.id.tv_destory_amount, "method 'onClick'");
        viewTvDestoryAmount.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        viewManageVersion = Utils.findRequiredView(source, R.id.manage_version, "method 'onClick'");
        viewManageVersion.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // The null target marks an earlier unbind and makes this call fail.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the field reset, so even a partly finished unbind will not run
        // again.
        this.target = null;
        target.headTitle = null;
        target.tvClearCache = null;
        target.tvFontSize = null;
        target.onOffMobileFlowIv = null;
        target.rlFontSize = null;
        target.manageFlowRlayout = null;
        target.viewLogout = null;
        target.viewDestoryAmount = null;
        target.tvVersionName = null;
        target.onOffPush = null;
        // Removing each listener drops the reference its anonymous class holds to the activity.
        viewRlFontSize.setOnClickListener(null);
        this.viewRlFontSize = null;
        viewManageFlow.setOnClickListener(null);
        this.viewManageFlow = null;
        viewOnOffPush.setOnClickListener(null);
        this.viewOnOffPush = null;
        viewRlBtn.setOnClickListener(null);
        this.viewRlBtn = null;
        viewRlClearCache.setOnClickListener(null);
        this.viewRlClearCache = null;
        viewTvLogout.setOnClickListener(null);
        this.viewTvLogout = null;
        viewTvDestoryAmount.setOnClickListener(null);
        this.viewTvDestoryAmount = null;
        viewManageVersion.setOnClickListener(null);
        this.viewManageVersion = null;
    }
}
