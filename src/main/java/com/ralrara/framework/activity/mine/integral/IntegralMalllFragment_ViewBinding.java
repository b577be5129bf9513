/*
 * Connects the views of IntegralMalllFragment to its fields from the inflated layout and sends
 * taps on the retry text to its onViewClicked. Each lookup fails if the id is missing or has the
 * wrong type. unbind clears everything and may be called only once.
 */
package com.ralrara.framework.activity.mine.integral;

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
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class IntegralMalllFragment_ViewBinding implements Unbinder {
  private IntegralMalllFragment target;

  private View tvNoNetworkView;

  @UiThread
  public IntegralMalllFragment_ViewBinding(final IntegralMalllFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.ivNoNetwork = Utils.findRequiredViewAsType(source, R.id.iv_no_network, "field 'ivNoNetwork'", ColorImageView.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", ColorLinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.tvNotData = Utils.findRequiredViewAsType(source, R.id.tv_not_data, "field 'tvNotData'", TextView.class);
    // tv_no_network has no field; the reference is kept only so unbind can remove its listener.
    View view = Utils.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
    tvNoNetworkView = view;
    // Taps go through DebouncingOnClickListener, which passes the view to onViewClicked for its id
    // switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralMalllFragment target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.gifLoading = null;
    target.ivNoNetwork = null;
    target.llNoNetwork = null;
    target.tvError = null;
    target.rlError = null;
    target.tvNotData = null;

    // Removing the listener drops the view's reference to the fragment, along with the nulled
    // fields.
    tvNoNetworkView.setOnClickListener(null);
    tvNoNetworkView = null;
  }
}
