/*
 * Connects MySubscribeActivity's annotated view fields and its onClick handler to views found in a
 * root view, and reverses this on unbind. The one-argument constructor uses the activity window's
 * decor view as that root. Each required lookup throws when the id is missing or the view has the
 * wrong type, and the error names the quoted field. The back, operate and no-network views each
 * get a debouncing listener that forwards to target.onClick. These views are kept in fields so
 * unbind can detach their listeners.
 */
package com.ralrara.framework.activity.pgcTab;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class MySubscribeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind clears it. A null value marks the bindings as already
   * cleared.
   */
  private MySubscribeActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View btnOperateView;

  private View tvNoNetworkView;

  private View rlBtnView;

  @UiThread
  public MySubscribeActivity_ViewBinding(MySubscribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySubscribeActivity_ViewBinding(final MySubscribeActivity target, View source) {
    this.target = target;

    View view;
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_btn, "field 'mBackBt' and method 'onClick'");
    target.mBackBt = Utils.castView(view, R.id.rl_btn, "field 'mBackBt'", ColorRelativeLayout.class);
    rlBtnView = view;
    // A DebouncingOnClickListener drops a click that arrives before the previous click's debounce
    // has reset. This stops quick double taps from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_operate, "field 'mSubscribeToDynamicListBt' and method 'onClick'");
    target.mSubscribeToDynamicListBt = Utils.castView(view, R.id.btn_operate, "field 'mSubscribeToDynamicListBt'", ColorImageView.class);
    btnOperateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mNoSubscribeDataLayout = Utils.findRequiredViewAsType(source, R.id.no_subscribe_layout, "field 'mNoSubscribeDataLayout'", ColorRelativeLayout.class);
    target.mPtlRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptl_recyclerview_list, "field 'mPtlRecyclerView'", PullToLoadRecyclerView.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", ColorLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvNoNetwork' and method 'onClick'");
    target.tvNoNetwork = Utils.castView(view, R.id.tv_no_network, "field 'tvNoNetwork'", ColorTextView.class);
    tvNoNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySubscribeActivity target = this.target;
    // A second unbind throws, because the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity holds no view references after unbinding.
    target.mHeadTitle = null;
    target.mBackBt = null;
    target.mSubscribeToDynamicListBt = null;
    target.mNoSubscribeDataLayout = null;
    target.mPtlRecyclerView = null;
    target.llNoNetwork = null;
    target.tvNoNetwork = null;
    target.gifLoading = null;
    target.rlError = null;

    // Detaching the listeners makes the views stop referencing the activity through the forwarding
    // closures.
    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
    btnOperateView.setOnClickListener(null);
    btnOperateView = null;
    tvNoNetworkView.setOnClickListener(null);
    tvNoNetworkView = null;
  }
}
