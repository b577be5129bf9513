/*
 * Binds the grid of GalleryRelatedFragment from its layout and clears the field on unbind; no
 * click listeners are set.
 */
package com.ralrara.framework.activity.gallery;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hkcd.news.R;

public class GalleryRelatedFragment_ViewBinding implements Unbinder {
  private GalleryRelatedFragment target;

  @UiThread
  public GalleryRelatedFragment_ViewBinding(GalleryRelatedFragment target, View source) {
    this.target = target;

    // The layout must contain a GridView with id gv_gallery_relate, or this throws.
    target.gvGalleryRelate = Utils.findRequiredViewAsType(source, R.id.gv_gallery_relate, "field 'gvGalleryRelate'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryRelatedFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvGalleryRelate = null;
  }
}
