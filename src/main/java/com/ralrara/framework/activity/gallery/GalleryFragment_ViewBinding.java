/*
 * Binds a GalleryFragment's view fields to views found under a source view and sends clicks on the
 * description layout to the fragment's onClick; unbind reverses both. The Utils lookups throw when
 * a required id is missing or has the wrong type, so the layout must contain all four ids.
 */
package com.ralrara.framework.activity.gallery;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.widgit.gallery.MyViewPager;

public class GalleryFragment_ViewBinding implements Unbinder {
  private GalleryFragment target;

  private View galleryDescLayoutView;

  @UiThread
  public GalleryFragment_ViewBinding(final GalleryFragment target, View source) {
    this.target = target;

    View view;
    target.fvpGallery = Utils.findRequiredViewAsType(source, R.id.fvp_gallery, "field 'fvpGallery'", MyViewPager.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gallery_desc_layout, "field 'galleryDescLayout' and method 'onClick'");
    target.galleryDescLayout = Utils.castView(view, R.id.gallery_desc_layout, "field 'galleryDescLayout'", RelativeLayout.class);
    // Kept so unbind can still remove the listener after the target's fields have been nulled.
    galleryDescLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlSaveImage = Utils.findRequiredViewAsType(source, R.id.rl_save_image, "field 'rlSaveImage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryFragment target = this.target;
    // A second unbind call fails here instead of dereferencing a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fvpGallery = null;
    target.tvDesc = null;
    target.galleryDescLayout = null;
    target.rlSaveImage = null;

    // Removing the listener drops the anonymous class's hold on the fragment.
    galleryDescLayoutView.setOnClickListener(null);
    galleryDescLayoutView = null;
  }
}
