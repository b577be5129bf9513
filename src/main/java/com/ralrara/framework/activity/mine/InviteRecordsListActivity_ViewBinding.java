/*
 * Connects the invite-records activity's fields to views in its layout, and sends clicks on the
 * retry text and the back button to the activity's onClick. Both clickable views are remembered so
 * unbind can detach their listeners, and unbind may run only once.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

import pl.droidsonroids.gif.GifImageView;

public class InviteRecordsListActivity_ViewBinding implements Unbinder {
  private InviteRecordsListActivity target;

  private View refreshDataView;

  private View backView;

  /**
   * This form searches the activity's window decor view, so it must be called after setContentView
   * has installed the layout.
   */
  @UiThread
  public InviteRecordsListActivity_ViewBinding(InviteRecordsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteRecordsListActivity_ViewBinding(final InviteRecordsListActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'tvHeadTitle'", ColorTextView.class);
    target.llNoNetLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetLayout'", ColorLinearLayout.class);
    // The retry text is both a field and a click source, so a single lookup is cast for the field
    // and also given the listener.
    view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvRefreshData' and method 'onClick'");
    target.tvRefreshData = Utils.castView(view, R.id.tv_no_network, "field 'tvRefreshData'", ColorTextView.class);
    refreshDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.no_records_tv, "field 'tvNoRecords'", ColorTextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.load_more_pb, "field 'pb'", ProgressBar.class);
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    // The back button gets only a listener, with no field. A layout without btn_back still fails
    // here, even though the activity keeps no reference to that view.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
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
    InviteRecordsListActivity target = this.target;
    // A second call throws rather than clearing an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.swipeContainer = null;
    target.tvHeadTitle = null;
    target.llNoNetLayout = null;
    target.tvRefreshData = null;
    target.tvNoRecords = null;
    target.pb = null;
    target.gifLoading = null;
    target.rlError = null;

    // Removing the listeners drops the references to the activity that the views hold through the
    // anonymous listeners.
    refreshDataView.setOnClickListener(null);
    refreshDataView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
