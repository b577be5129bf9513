/*
 * Binds the fragment's annotated fields to views in the inflated layout and routes clicks on
 * tv_no_network to the fragment's onClick through a debounced listener. The constructor looks up
 * each view by id; unbind clears every bound field and the click listener, and can be called only
 * once.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View noNetworkView;

  @UiThread
  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    View view;
    // A required view that is missing throws; the text names the field or method in that error.
    target.mRootView = Utils.findRequiredView(source, R.id.rl_parent, "field 'mRootView'");
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", ColorLinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'llEmpty'", ConstraintLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvContent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_no_network, "method 'onClick'");
    noNetworkView = view;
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
    RecommendFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.gifLoading = null;
    target.llNoNetwork = null;
    target.llEmpty = null;
    target.rvContent = null;
    target.refreshLayout = null;

    noNetworkView.setOnClickListener(null);
    noNetworkView = null;
  }
}
