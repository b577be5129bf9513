/*
 * Connects a MyCommentActivity's view fields to views found under a root view, and routes clicks
 * on three views to the activity's single onClick. The constructor fills the fields and keeps its
 * own references to the clickable views. unbind clears both of these and may run only once per
 * binding.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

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

public class MyCommentActivity_ViewBinding implements Unbinder {
  private MyCommentActivity target;

  private View tvGoView;

  private View rlBtnView;

  private View tvNoNetworkView;

  @UiThread
  public MyCommentActivity_ViewBinding(MyCommentActivity target) {
    // The window's decor view is the search root, so every id looked up below must exist somewhere
    // in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommentActivity_ViewBinding(final MyCommentActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is missing or the view
    // has the wrong class, instead of leaving the field null.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", ColorTextView.class);
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", ColorLinearLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", PullToLoadRecyclerView.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.layoutNotComment = Utils.findRequiredViewAsType(source, R.id.layout_not_comment, "field 'layoutNotComment'", ConstraintLayout.class);
    // tv_go is both the tvGo field and a click source, so it is found once and then cast for the
    // field. The description names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onClick'");
    target.tvGo = Utils.castView(view, R.id.tv_go, "field 'tvGo'", TextView.class);
    tvGoView = view;
    // A debouncing listener drops a rapid repeat tap before it reaches onClick. All three
    // listeners call the same onClick, which must tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_btn and tv_no_network have no field on the activity, so these references are the only way
    // unbind can reach them.
    view = Utils.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    rlBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_network, "method 'onClick'");
    tvNoNetworkView = view;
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
    MyCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.gifLoading = null;
    target.llNoNetwork = null;
    target.rvContent = null;
    target.rlError = null;
    target.layoutNotComment = null;
    target.tvGo = null;

    // Removing the listeners drops each view's hold on the activity through the anonymous listener
    // that captured target.
    tvGoView.setOnClickListener(null);
    tvGoView = null;
    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
    tvNoNetworkView.setOnClickListener(null);
    tvNoNetworkView = null;
  }
}
