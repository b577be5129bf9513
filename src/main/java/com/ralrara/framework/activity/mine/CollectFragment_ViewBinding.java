/*
 * Wires a collection screen's views into a CollectFragment and routes clicks from the select-all
 * row and the cancel-collect text to the fragment's single onClick. The constructor looks up each
 * required view in the source tree and assigns it to the fragment's field. It also keeps the two
 * clickable views so that unbind can detach their listeners later. unbind reverses all of this
 * once, nulling every field the constructor set.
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

public class CollectFragment_ViewBinding implements Unbinder {
  private CollectFragment target;

  private View viewPickAll;

  private View viewCancelCollect;

  @UiThread
  public CollectFragment_ViewBinding(final CollectFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llOpr = Utils.findRequiredViewAsType(source, R.id.ll_opr, "field 'llOpr'", LinearLayout.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    // The raw view is fetched first and cast afterwards because it is needed twice: once as the
    // typed field and once as the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.ll_pick_all, "field 'llPickAll' and method 'onClick'");
    target.llPickAll = Utils.castView(view, R.id.ll_pick_all, "field 'llPickAll'", LinearLayout.class);
    viewPickAll = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one's dispatch
    // has finished, so a fast double tap reaches onClick only once. Both clickable views call the
    // same target.onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_collect, "field 'tvCancelCollect' and method 'onClick'");
    target.tvCancelCollect = Utils.castView(view, R.id.tv_cancel_collect, "field 'tvCancelCollect'", TextView.class);
    viewCancelCollect = view;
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
    CollectFragment target = this.target;
    // A second call throws instead of silently doing nothing, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.llOpr = null;
    target.ivSelectAll = null;
    target.llPickAll = null;
    target.tvCancelCollect = null;

    // Clearing the listeners drops the anonymous listeners, which hold the captured fragment, from
    // the view tree.
    viewPickAll.setOnClickListener(null);
    viewPickAll = null;
    viewCancelCollect.setOnClickListener(null);
    viewCancelCollect = null;
  }
}
