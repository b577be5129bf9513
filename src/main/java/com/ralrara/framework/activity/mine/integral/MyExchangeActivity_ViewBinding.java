/*
 * Binds the exchange list activity's layout to its seven view fields and sends clicks on the back
 * button and the retry text to onViewClicked through debounced listeners. The one-argument
 * constructor binds against the window's decor view. It keeps both clickable views so that unbind
 * can remove their listeners. unbind then clears every field, and a second call throws.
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
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class MyExchangeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and a null here later marks the binding as
   * cleared.
   */
  private MyExchangeActivity target;

  /**
   * The two clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewRlBtn;

  private View viewNoNetwork;

  @UiThread
  public MyExchangeActivity_ViewBinding(MyExchangeActivity target) {
    // Uses the decor view as the source, so every id is looked up in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyExchangeActivity_ViewBinding(final MyExchangeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is not in the layout or the
    // view is not of the given class.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", ColorTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onViewClicked'");
    target.rlBtn = Utils.castView(view, R.id.rl_btn, "field 'rlBtn'", ColorRelativeLayout.class);
    viewRlBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", ColorLinearLayout.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.tvNotData = Utils.findRequiredViewAsType(source, R.id.tv_not_data, "field 'tvNotData'", TextView.class);
    // tv_no_network is bound for clicks only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
    viewNoNetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyExchangeActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clears all seven fields that the constructor assigned.
    target.headTitle = null;
    target.rlBtn = null;
    target.gifLoading = null;
    target.rcv = null;
    target.llNoNetwork = null;
    target.rlError = null;
    target.tvNotData = null;

    // Removing each listener drops that view's reference to the activity.
    viewRlBtn.setOnClickListener(null);
    viewRlBtn = null;
    viewNoNetwork.setOnClickListener(null);
    viewNoNetwork = null;
  }
}
