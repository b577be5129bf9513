/*
 * Binds the icon, title and row layout fields of SocialShareRvAdapter.ShareHolder from an item
 * view and clears them on unbind. The constructor must run first, and unbind at most once, since a
 * second call throws IllegalStateException.
 */
package com.ralrara.framework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;

public class SocialShareRvAdapter$ShareHolder_ViewBinding implements Unbinder {
  private SocialShareRvAdapter.ShareHolder target;

  @UiThread
  public SocialShareRvAdapter$ShareHolder_ViewBinding(SocialShareRvAdapter.ShareHolder target,
      View source) {
    this.target = target;

    // Each id must exist in source with the expected type: ImageView, TextView and
    // ColorLinearLayout respectively. Otherwise binding fails and names the field.
    target.itemShareIv = Utils.findRequiredViewAsType(source, R.id.item_share, "field 'itemShareIv'", ImageView.class);
    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitleTv'", TextView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_item_llayout, "field 'shareLayout'", ColorLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialShareRvAdapter.ShareHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemShareIv = null;
    target.itemTitleTv = null;
    target.shareLayout = null;
  }
}
