/*
 * Binds the two view fields of MyGridAdapter.ViewHolder from an inflated item view, and clears
 * them again when unbind is called. unbind may run only once, because the second call finds target
 * null and throws.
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

public class MyGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyGridAdapter.ViewHolder target;

  @UiThread
  public MyGridAdapter$ViewHolder_ViewBinding(MyGridAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. A missing or
    // mismatched view fails here, and the message names the field.
    target.itemShare = Utils.findRequiredViewAsType(source, R.id.item_share, "field 'itemShare'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local first, so the fields can still be nulled after this.target is
    // cleared.
    MyGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemShare = null;
    target.itemTitle = null;
  }
}
