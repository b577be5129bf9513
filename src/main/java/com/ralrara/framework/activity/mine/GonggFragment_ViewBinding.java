/*
 * Binds GonggFragment's list and swipe container from the fragment's root view and nulls them on
 * unbind. A layout missing either id fails at bind time, and a second unbind throws because target
 * is already cleared.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hkcd.news.R;

public class GonggFragment_ViewBinding implements Unbinder {
  private GonggFragment target;

  @UiThread
  public GonggFragment_ViewBinding(GonggFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GonggFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.swipeContainer = null;
  }
}
