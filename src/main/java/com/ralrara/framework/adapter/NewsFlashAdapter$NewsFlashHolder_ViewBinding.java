/*
 * Binds the three ColorTextView fields of NewsFlashAdapter.NewsFlashHolder from an item view and
 * clears them on unbind. unbind may run only once; a second call finds target null and throws
 * IllegalStateException.
 */
package com.ralrara.framework.adapter;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class NewsFlashAdapter$NewsFlashHolder_ViewBinding implements Unbinder {
  private NewsFlashAdapter.NewsFlashHolder target;

  @UiThread
  public NewsFlashAdapter$NewsFlashHolder_ViewBinding(
      NewsFlashAdapter.NewsFlashHolder target, View source) {
    this.target = target;

    // Each lookup requires a view with that id to exist in source and to be a ColorTextView. If
    // not, it fails with a message naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ColorTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", ColorTextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", ColorTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFlashAdapter.NewsFlashHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the null check above.
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvSource = null;
  }
}
