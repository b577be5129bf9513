/*
 * Connects AuthorDetailArticleFragment's annotated fields to views in its inflated layout, and
 * later disconnects them. The constructor looks up each required id, casts the view and assigns it
 * to the fragment field. It also routes clicks on the retry text to onViewClicked. unbind nulls
 * every bound field and removes that click listener. It works once; a second call throws
 * IllegalStateException.
 */
package com.ralrara.framework.activity.pgcTab;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class AuthorDetailArticleFragment_ViewBinding implements Unbinder {
  private AuthorDetailArticleFragment target;

  /**
   * Kept so unbind can detach the click listener from the retry view.
   */
  private View noNetworkView;

  @UiThread
  public AuthorDetailArticleFragment_ViewBinding(final AuthorDetailArticleFragment target,
                                                 View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so layout and fields must match.
    target.mPtlRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptl_recyclerview_list, "field 'mPtlRecyclerView'", PullToLoadRecyclerView.class);
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", ColorLinearLayout.class);
    // The retry view is both a field and a click target, so it is found once and then cast, and
    // the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'mNoNetAndRefreshTv' and method 'onViewClicked'");
    target.mNoNetAndRefreshTv = Utils.castView(view, R.id.tv_no_network, "field 'mNoNetAndRefreshTv'", ColorTextView.class);
    noNetworkView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNoContentLayout = Utils.findRequiredViewAsType(source, R.id.no_records_tv, "field 'mNoContentLayout'", ColorTextView.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorDetailArticleFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtlRecyclerView = null;
    target.gifLoading = null;
    target.llNoNetwork = null;
    target.mNoNetAndRefreshTv = null;
    target.mNoContentLayout = null;
    target.rlError = null;

    // Removing the listener stops the view from holding a reference back to the fragment through
    // the click handler.
    noNetworkView.setOnClickListener(null);
    noNetworkView = null;
  }
}
