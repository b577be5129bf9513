/*
 * Binds the image and title fields of ScrollNewsAdapter.ShareHolder from an item view and clears
 * them on unbind. A second unbind finds target null and throws IllegalStateException.
 */
package com.ralrara.framework.adapter;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.widgit.CustomRoundAngleImageView;

public class ScrollNewsAdapter$ShareHolder_ViewBinding implements Unbinder {
  private ScrollNewsAdapter.ShareHolder target;

  @UiThread
  public ScrollNewsAdapter$ShareHolder_ViewBinding(ScrollNewsAdapter.ShareHolder target,
      View source) {
    this.target = target;

    // The image must be a CustomRoundAngleImageView with id iv_back, and the title a ColorTextView
    // with id tv_item_title. Otherwise binding fails and names the field.
    target.itemShareIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'itemShareIv'", CustomRoundAngleImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tv'", ColorTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScrollNewsAdapter.ShareHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemShareIv = null;
    target.tv = null;
  }
}
