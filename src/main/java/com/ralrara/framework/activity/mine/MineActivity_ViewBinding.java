/*
 * Binds MineActivity's views from a root view and sends clicks on two of them to the activity's
 * onClick. The constructor looks up each required view by id and writes the typed ones into the
 * activity's fields. It keeps the clickable views in its own fields so that unbind can detach
 * their listeners later. unbind clears the activity fields and listeners once; a second call
 * throws because target has already been set to null.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

public class MineActivity_ViewBinding implements Unbinder {
    private MineActivity target;

    private View tvEditView;
    private View btnBackView;

    @UiThread
    public MineActivity_ViewBinding(MineActivity target) {
        // The one-argument form searches from the window's decor view, so the activity's content
        // view must already be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineActivity_ViewBinding(final MineActivity target, View source) {
        this.target = target;

        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", AnimatViewPager.class);
        target.mUnderLine = Utils.findRequiredViewAsType(source, R.id.video_fragment_underline, "field 'mUnderLine'", ColorView.class);
        // A single findRequiredView followed by castView is used here because the same view serves
        // as the typed tvEdit field and as the raw View that holds the click listener.
        View view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
        target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        tvEditView = view;
        // Clicks pass through a debouncing wrapper, so a rapid repeat does not reach onClick
        // twice; the clicked view is forwarded so onClick can tell tv_edit from btn_back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLineTabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mLineTabIndicator'", SegmentTabLayout.class);
        // btn_back is never stored on the activity; only its listener is wired, so btnBackView is
        // the only reference to it.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        btnBackView = view;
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
        MineActivity target = this.target;
        // Nulling target first makes unbind work exactly once; a repeated call fails here before
        // touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpContent = null;
        target.mUnderLine = null;
        target.tvEdit = null;
        target.mLineTabIndicator = null;

        // Listeners are removed before the references are dropped, so the views stop holding
        // anonymous listeners that capture the activity.
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
