/*
 * Binds the fragment's five views by id into its fields and sends clicks on the retry text to the
 * fragment's onClick; unbind clears them again. The constructor needs the inflated layout as
 * source, and unbind may run only once per binding.
 */
package com.ralrara.framework.activity.pgcTab;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class PgcSubscribeListFragment_ViewBinding implements Unbinder {
    private PgcSubscribeListFragment target;
    private View tvRefreshView;

    @UiThread
    public PgcSubscribeListFragment_ViewBinding(final PgcSubscribeListFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type makes ButterKnife throw,
        // naming the quoted field in the message.
        target.mPtlRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mPtlRecyclerView'", PullToLoadRecyclerView.class);
        target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", ColorLinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvRefresh' and method 'onClick'");
        target.tvRefresh = Utils.castView(view, R.id.tv_no_network, "field 'tvRefresh'", ColorTextView.class);
        // The retry view is kept so unbind can remove its listener.
        tvRefreshView = view;
        // DebouncingOnClickListener ignores further clicks until the first has been handled, so a
        // fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
        target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw; the fields and the click listener are
        // then nulled so neither side keeps the other's views.
        PgcSubscribeListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mPtlRecyclerView = null;
            target.llNoNetwork = null;
            target.tvRefresh = null;
            target.gifLoading = null;
            target.rlError = null;
            this.tvRefreshView.setOnClickListener(null);
            this.tvRefreshView = null;
        }
    }
}
