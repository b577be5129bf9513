/*
 * Binds NewsManagerActivity's pager, underline, tab indicator and edit label from a root view.
 * Clicks on the edit label and the back button go through a debouncing listener to the activity's
 * onClick. unbind nulls the fields, detaches both listeners and throws if called a second time.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

public class NewsManagerActivity_ViewBinding implements Unbinder {
  private NewsManagerActivity target;

  private View tvEditView;

  private View btnBackView;

  @UiThread
  public NewsManagerActivity_ViewBinding(NewsManagerActivity target) {
    // The decor view is the search root, so the layout's ids, including both click views, must be
    // under the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsManagerActivity_ViewBinding(final NewsManagerActivity target, View source) {
    this.target = target;

    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", AnimatViewPager.class);
    target.mUnderLine = Utils.findRequiredViewAsType(source, R.id.video_fragment_underline, "field 'mUnderLine'", ColorView.class);
    target.mLineTabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mLineTabIndicator'", SegmentTabLayout.class);
    // tv_edit is both the tvEdit field and a click source. It is found once, cast for the field,
    // and kept in tvEditView so unbind can detach its listener.
    View view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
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
    NewsManagerActivity target = this.target;
    // target doubles as the "still bound" flag. Clearing it before the rest makes a repeated call
    // fail here rather than on a null view reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContent = null;
    target.mUnderLine = null;
    target.mLineTabIndicator = null;
    target.tvEdit = null;

    tvEditView.setOnClickListener(null);
    tvEditView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
