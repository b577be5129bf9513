/*
 * Connects the fragment's annotated fields to views found by id under the given root, and routes
 * clicks on the pick-all row and the cancel text to the fragment's onClick. The constructor fills
 * the fields and keeps both clickable views, so that unbind can later null every field and detach
 * both listeners. unbind may run only once.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BrowseFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private BrowseFragment target;

  private View pickAllView;

  private View cancelCollectView;

  @UiThread
  public BrowseFragment_ViewBinding(final BrowseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so a layout lacking one of these ids fails here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llOpr = Utils.findRequiredViewAsType(source, R.id.ll_opr, "field 'llOpr'", LinearLayout.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_pick_all, "field 'llPickAll' and method 'onClick'");
    target.llPickAll = Utils.castView(view, R.id.ll_pick_all, "field 'llPickAll'", LinearLayout.class);
    pickAllView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_collect, "field 'tvCancelCollect' and method 'onClick'");
    target.tvCancelCollect = Utils.castView(view, R.id.tv_cancel_collect, "field 'tvCancelCollect'", TextView.class);
    cancelCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseFragment target = this.target;
    // A second unbind throws instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.llOpr = null;
    target.ivSelectAll = null;
    target.llPickAll = null;
    target.tvCancelCollect = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the fragment.
    pickAllView.setOnClickListener(null);
    pickAllView = null;
    cancelCollectView.setOnClickListener(null);
    cancelCollectView = null;
  }
}
