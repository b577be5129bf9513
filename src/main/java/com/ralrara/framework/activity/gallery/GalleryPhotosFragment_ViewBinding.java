/*
 * Connects GalleryPhotosFragment to its inflated layout. The constructor finds each required view
 * by id, stores it in the fragment's fields and routes clicks on the description layout and the
 * download icon to the fragment's onClick. unbind undoes every assignment and listener and may run
 * only once.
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

public class GalleryPhotosFragment_ViewBinding implements Unbinder {
  private GalleryPhotosFragment target;

  private View galleryDescLayoutView;

  private View downLoadView;

  @UiThread
  public GalleryPhotosFragment_ViewBinding(final GalleryPhotosFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks the id or the view has another type, so the
    // layout must contain all five views.
    target.fvpGallery = Utils.findRequiredViewAsType(source, R.id.fvp_gallery, "field 'fvpGallery'", MyViewPager.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.rlSaveImage = Utils.findRequiredViewAsType(source, R.id.rl_save_image, "field 'rlSaveImage'", RelativeLayout.class);
    // This view is looked up once and then cast because it is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.gallery_desc_layout, "field 'galleryDescLayout' and method 'onClick'");
    target.galleryDescLayout = Utils.castView(view, R.id.gallery_desc_layout, "field 'galleryDescLayout'", RelativeLayout.class);
    galleryDescLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished with the
    // first one, so a fast double tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
    // The download icon has no field; only the view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_down_load, "method 'onClick'");
    downLoadView = view;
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
    GalleryPhotosFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fvpGallery = null;
    target.tvDesc = null;
    target.rlSaveImage = null;
    target.galleryDescLayout = null;
    target.tvPage = null;

    // Removing the listeners stops clicks on a view that outlives the binding from reaching the
    // fragment.
    galleryDescLayoutView.setOnClickListener(null);
    galleryDescLayoutView = null;
    downLoadView.setOnClickListener(null);
    downLoadView = null;
  }
}
