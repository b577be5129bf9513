/*
 * Binds PushFragment's rcv field to the recycler with id rcv under the given root view and clears
 * it on unbind. Clearing target first makes a second unbind throw.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

public class PushFragment_ViewBinding implements Unbinder {
  private PushFragment target;

  @UiThread
  public PushFragment_ViewBinding(PushFragment target, View source) {
    this.target = target;

    // Throws if no view with this id exists or if it is not a PullToLoadRecyclerView.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
  }
}
