/*
 * Fills every @BindView field of GalleryPhotosActivity from a view tree and makes iv_left and
 * ll_no_network send clicks to the activity's onClick; unbind nulls all twelve fields and detaches
 * both listeners. The one-argument constructor uses the window's decor view as the source. Each
 * lookup throws when an id is missing or its view has the wrong type, so the inflated layout must
 * contain all twelve ids before binding.
 */
package com.ralrara.framework.activity.gallery;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.widgit.gallery.MyViewPager;

import pl.droidsonroids.gif.GifImageView;

public class GalleryPhotosActivity_ViewBinding implements Unbinder {
  private GalleryPhotosActivity target;

  /**
   * Both click-target views are kept here so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View ivLeftView;

  private View llNoNetworkView;

  @UiThread
  public GalleryPhotosActivity_ViewBinding(GalleryPhotosActivity target) {
    // The decor view holds the whole window content, so every id in the activity's layout is found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryPhotosActivity_ViewBinding(final GalleryPhotosActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_photos, "field 'viewPager'", MyViewPager.class);
    // mRootView is declared as a plain View, so it needs no cast.
    target.mRootView = Utils.findRequiredView(source, R.id.activity_gallery_root, "field 'mRootView'");
    target.headLayoutImg = Utils.findRequiredViewAsType(source, R.id.head_layout_img, "field 'headLayoutImg'", ColorRelativeLayout.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ColorImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ColorTextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ColorImageView.class);
    // The view is looked up first and cast afterwards because the same reference also gets the
    // click listener. The error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ColorImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener calls doClick, which passes the clicked view on so the activity's
    // switch can tell iv_left apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    // ll_no_network gets the same lookup-then-cast treatment so its click can trigger the gallery
    // retry in onClick.
    view = Utils.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork' and method 'onClick'");
    target.llNoNetwork = Utils.castView(view, R.id.ll_no_network, "field 'llNoNetwork'", ColorLinearLayout.class);
    llNoNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mainDrawerLayout = Utils.findRequiredViewAsType(source, R.id.main_drawer_layout, "field 'mainDrawerLayout'", DrawerLayout.class);
    target.ivNoNetwork = Utils.findRequiredViewAsType(source, R.id.iv_no_network, "field 'ivNoNetwork'", ColorImageView.class);
    target.tvNoNetwork = Utils.findRequiredViewAsType(source, R.id.tv_no_network, "field 'tvNoNetwork'", ColorTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryPhotosActivity target = this.target;
    // A second unbind call throws instead of dereferencing a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mRootView = null;
    target.headLayoutImg = null;
    target.ivLine = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.ivLeft = null;
    target.gifLoading = null;
    target.llNoNetwork = null;
    target.mainDrawerLayout = null;
    target.ivNoNetwork = null;
    target.tvNoNetwork = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    llNoNetworkView.setOnClickListener(null);
    llNoNetworkView = null;
  }
}
