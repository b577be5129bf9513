/*
 * Binds the vp_content pager and the tab_indicator indicator to DuChuangPgcFragment's fields, and
 * nulls both on unbind. A second unbind throws IllegalStateException because target is already
 * cleared.
 */
package com.ralrara.framework.activity.pgcTab;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;

public class DuChuangPgcFragment_ViewBinding implements Unbinder {
  private DuChuangPgcFragment target;

  @UiThread
  public DuChuangPgcFragment_ViewBinding(DuChuangPgcFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has a different type.
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager2.class);
    target.mLineTabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mLineTabIndicator'", LineTabIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DuChuangPgcFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContent = null;
    target.mLineTabIndicator = null;
  }
}
