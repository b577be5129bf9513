/*
 * Connects NewsFlashFragment's annotated fields and its onClick handler to the views under a
 * source view. The constructor looks up each required view by id, casts it to the field's type and
 * stores it in the fragment. For each clickable id it installs a listener that forwards to
 * target.onClick and keeps the view in its own field. unbind undoes all of this and may be called
 * only once.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class NewsFlashFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private NewsFlashFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the other view
   * fields below.
   */
  private View viewRlBtn;

  private View viewIvSelectData;

  private View viewTvNoNetwork;

  private View viewBtnAddHeader;

  private View viewBtnRemoveHeader;

  private View viewBtnAddFooter;

  private View viewBtnRemoveFooter;

  private View viewLlDate;

  @UiThread
  public NewsFlashFragment_ViewBinding(final NewsFlashFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is missing or the view has another
    // type; the description string names the field in that error.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", ColorTextView.class);
    // A view that is both a field and a click target is looked up once, cast into the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onClick'");
    target.rlBtn = Utils.castView(view, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
    viewRlBtn = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so
    // onClick is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", ColorLinearLayout.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ColorImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_data, "field 'ivSelectData' and method 'onClick'");
    target.ivSelectData = Utils.castView(view, R.id.iv_select_data, "field 'ivSelectData'", ImageView.class);
    viewIvSelectData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWeekday = Utils.findRequiredViewAsType(source, R.id.tv_weekday, "field 'tvWeekday'", TextView.class);
    target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", ConstraintLayout.class);
    // tv_no_network and the following ids are click targets only, so no fragment field is
    // assigned.
    view = Utils.findRequiredView(source, R.id.tv_no_network, "method 'onClick'");
    viewTvNoNetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_header, "method 'onClick'");
    viewBtnAddHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove_header, "method 'onClick'");
    viewBtnRemoveHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_footer, "method 'onClick'");
    viewBtnAddFooter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove_footer, "method 'onClick'");
    viewBtnRemoveFooter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onClick'");
    viewLlDate = view;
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
    // A local copy lets the field be cleared first, so a repeated call finds null and throws.
    NewsFlashFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      // Clears every bound field of the fragment so it holds no views after unbinding.
      target.headTitle = null;
      target.rlBtn = null;
      target.rcv = null;
      target.gifLoading = null;
      target.llNoNetwork = null;
      target.rlError = null;
      target.ivLine = null;
      target.tvDate = null;
      target.ivSelectData = null;
      target.tvWeekday = null;
      target.viewEmpty = null;
      // Each listener is removed before its field is cleared, so the view no longer holds a path
      // back to the fragment through the forwarding listener.
      viewRlBtn.setOnClickListener(null);
      viewRlBtn = null;
      viewIvSelectData.setOnClickListener(null);
      viewIvSelectData = null;
      viewTvNoNetwork.setOnClickListener(null);
      viewTvNoNetwork = null;
      viewBtnAddHeader.setOnClickListener(null);
      viewBtnAddHeader = null;
      viewBtnRemoveHeader.setOnClickListener(null);
      viewBtnRemoveHeader = null;
      viewBtnAddFooter.setOnClickListener(null);
      viewBtnAddFooter = null;
      viewBtnRemoveFooter.setOnClickListener(null);
      viewBtnRemoveFooter = null;
      viewLlDate.setOnClickListener(null);
      viewLlDate = null;
    }
  }
}
