/*
 * Binds the five views that ConvenienceServicesActivity declares to its fields and clears them
 * again. The one-argument constructor searches the activity's whole window decor view, so it only
 * finds the views after setContentView has run; the two-argument form accepts any root view. Every
 * lookup is required, so a layout missing one of these ids makes binding fail at once rather than
 * leave a field null.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.widgit.IndexSwipRefreshLayout;

public class ConvenienceServicesActivity_ViewBinding implements Unbinder {
    private ConvenienceServicesActivity target;

    @UiThread
    public ConvenienceServicesActivity_ViewBinding(ConvenienceServicesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConvenienceServicesActivity_ViewBinding(ConvenienceServicesActivity target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ColorTextView.class);
        target.llWebContral = Utils.findRequiredViewAsType(source, R.id.ll_web_contral, "field 'llWebContral'", ColorLinearLayout.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.svPull = Utils.findRequiredViewAsType(source, R.id.sv_pull, "field 'svPull'", IndexSwipRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConvenienceServicesActivity target = this.target;
        // unbind may run only once; a second call throws because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTitle = null;
        target.llWebContral = null;
        target.ivRight = null;
        target.ivLeft = null;
        target.svPull = null;
    }
}
