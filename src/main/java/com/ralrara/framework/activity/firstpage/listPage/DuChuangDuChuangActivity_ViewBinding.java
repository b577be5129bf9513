/*
 * Connects the activity's annotated fields and its click handler to views found in a view tree,
 * and undoes that in unbind. The one-argument constructor uses the activity window's decor view as
 * that tree. The two-argument constructor finds each required view by id, casts it to the field's
 * type and sets it on the target. It then gives the back button and the no-network text listeners
 * that forward to the activity's onClick. unbind may run once: it clears the fields and removes
 * the listeners.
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
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class DuChuangDuChuangActivity_ViewBinding implements Unbinder {
  private DuChuangDuChuangActivity target;

  /**
   * Views that get listeners are kept here so unbind can detach those listeners after the target's
   * fields are cleared.
   */
  private View rlBtnView;

  private View noNetworkView;

  @UiThread
  public DuChuangDuChuangActivity_ViewBinding(DuChuangDuChuangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DuChuangDuChuangActivity_ViewBinding(final DuChuangDuChuangActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here, and the error message quotes the field
    // name.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", ColorTextView.class);
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", ColorLinearLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", PullToLoadRecyclerView.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    rlBtnView = view;
    // The debouncing listener forwards a click to onClick; both views share that handler, which
    // tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_network, "method 'onClick'");
    noNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DuChuangDuChuangActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.gifLoading = null;
    target.llNoNetwork = null;
    target.rvContent = null;
    target.rlError = null;

    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
    noNetworkView.setOnClickListener(null);
    noNetworkView = null;
  }
}
