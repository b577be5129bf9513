/*
 * Binds SubscribeFrament's view fields to the views in a given root and routes clicks on iv_left
 * and iv_right to onViewClicked. The constructor must run on the UI thread with a root that holds
 * every listed id, since each lookup is required. unbind clears the fields and listeners and
 * throws if called a second time.
 */
package com.ralrara.framework.activity.subsribe;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class SubscribeFrament_ViewBinding implements Unbinder {
    private SubscribeFrament target;

    /**
     * The two clickable views are kept so unbind can remove their listeners after the target's
     * fields are cleared.
     */
    private View ivLeftView;
    private View ivRightView;

    @UiThread
    public SubscribeFrament_ViewBinding(final SubscribeFrament target, View source) {
        this.target = target;

        View view;
        // Fails with this description, which names the field and the method, when iv_left is
        // absent from the root.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ColorImageView.class);
        ivLeftView = view;
        // The debouncing listener filters a repeated click that arrives before the previous one is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ColorTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ColorImageView.class);
        ivRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ColorImageView.class);
        target.headLayoutImg = Utils.findRequiredViewAsType(source, R.id.head_layout_img, "field 'headLayoutImg'", ColorRelativeLayout.class);
        target.llWebContral = Utils.findRequiredViewAsType(source, R.id.ll_web_contral, "field 'llWebContral'", ColorLinearLayout.class);
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", ColorRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling this.target first makes any later unbind call throw. The local copy still lets
        // the fields below be cleared.
        SubscribeFrament target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.ivLine = null;
        target.headLayoutImg = null;
        target.llWebContral = null;
        target.main = null;

        // Removing the listeners stops the views from holding a reference to the fragment.
        ivLeftView.setOnClickListener(null);
        this.ivLeftView = null;
        ivRightView.setOnClickListener(null);
        this.ivRightView = null;
    }
}
