/*
 * Fills the fragment's view fields by looking up ids in the inflated layout, and routes clicks on
 * the retry text and the login button to the fragment's onClick. unbind undoes this by clearing
 * the fields and removing both click listeners; after that the target is null, so a second unbind
 * throws IllegalStateException.
 */
package com.ralrara.framework.activity.pgcTab;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.hkcd.news.R;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

/**
 * @see com.ralrara.framework.activity.pgcTab.PgcArticleListFragment
 */
public class PgcArticleListFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as cleared.
   */
  private PgcArticleListFragment target;

  /**
   * The two click sources are kept so unbind can remove their listeners.
   */
  private View refreshClickView;
  private View loginClickView;

  @UiThread
  public PgcArticleListFragment_ViewBinding(final PgcArticleListFragment target, View source) {
    this.target = target;

    target.mPtlReycylerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mPtlReycylerView'", PullToLoadRecyclerView.class);
    target.llNoNetwork = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", com.ralrara.framework.colorUI.widget.ColorLinearLayout.class);
    // The retry view is looked up once and then cast, so the same view is both the tvRefresh field
    // and a click source.
    View view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvRefresh' and method 'onClick'");
    target.tvRefresh = butterknife.internal.Utils.castView(view, R.id.tv_no_network, "field 'tvRefresh'", com.ralrara.framework.colorUI.widget.ColorTextView.class);
    refreshClickView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the fragment's
    // onClick, which then switches on the view id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gifLoading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", pl.droidsonroids.gif.GifImageView.class);
    target.mSubscribeNoDataTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_subscribe_tv, "field 'mSubscribeNoDataTv'", com.ralrara.framework.colorUI.widget.ColorTextView.class);
    target.mUnloginStateLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.not_login_state_layout, "field 'mUnloginStateLayout'", com.ralrara.framework.colorUI.widget.ColorRelativeLayout.class);
    target.mUnloginTipsTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.not_login_tips_tv, "field 'mUnloginTipsTv'", com.ralrara.framework.colorUI.widget.ColorTextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.just_login_tv, "field 'mLoginBt' and method 'onClick'");
    target.mLoginBt = butterknife.internal.Utils.castView(view, R.id.just_login_tv, "field 'mLoginBt'", com.ralrara.framework.colorUI.widget.ColorTextView.class);
    loginClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlError = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", android.widget.RelativeLayout.class);
  }

  /**
   * Must be called once, after the view is no longer used; callers that override it must call
   * through, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    PgcArticleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtlReycylerView = null;
    target.llNoNetwork = null;
    target.tvRefresh = null;
    target.gifLoading = null;
    target.mSubscribeNoDataTv = null;
    target.mUnloginStateLayout = null;
    target.mUnloginTipsTv = null;
    target.mLoginBt = null;
    target.rlError = null;

    // Removing the listeners stops the views from calling back into a fragment whose fields are
    // now null.
    refreshClickView.setOnClickListener(null);
    refreshClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
  }
}
