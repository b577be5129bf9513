/*
 * Connects HotTopicActivity's annotated fields and its click handler to views found in a view
 * tree, and undoes that in unbind. The one-argument constructor searches the activity window's
 * decor view. The two-argument constructor finds each required view by id, casts it to its field
 * type and assigns it. It also gives the back button and the no-network text listeners that
 * forward to onViewClicked. unbind clears the fields and detaches those listeners, and it may run
 * only once.
 */
package com.ralrara.framework.activity.firstpage.listPage;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class HotTopicActivity_ViewBinding implements Unbinder {
  private HotTopicActivity target;

  private View rlBtnView;

  private View noNetworkView;

  @UiThread
  public HotTopicActivity_ViewBinding(HotTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotTopicActivity_ViewBinding(final HotTopicActivity target, View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", ColorTextView.class);
    // rl_btn is both a field and a click target, so it is found once as a plain View, cast for the
    // field, and kept for its listener.
    view = Utils.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onViewClicked'");
    target.rlBtn = Utils.castView(view, R.id.rl_btn, "field 'rlBtn'", ColorRelativeLayout.class);
    rlBtnView = view;
    // Clicks pass through the debouncing listener to onViewClicked, which tells the two views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", PullToLoadRecyclerView.class);
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", ColorLinearLayout.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
    noNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotTopicActivity target = this.target;
    // Calling unbind again throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.rlBtn = null;
    target.rvContent = null;
    target.gifLoading = null;
    target.llNoNetwork = null;
    target.rlError = null;

    // Listeners are removed from the stored views so they no longer call back into the activity.
    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
    noNetworkView.setOnClickListener(null);
    noNetworkView = null;
  }
}
