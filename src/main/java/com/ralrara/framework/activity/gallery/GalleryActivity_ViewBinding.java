/*
 * Connects GalleryActivity to its layout. The constructor looks up each required view under the
 * source view and stores it in the activity's matching field, and for the five clickable views it
 * installs a debouncing listener that forwards to GalleryActivity.onClick. Those clickable views
 * are also kept in this object's own fields so that unbind can detach their listeners. unbind then
 * clears the activity's fields and listeners and may be called only once.
 */
package com.ralrara.framework.activity.gallery;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.widgit.gallery.MyViewPager;

public class GalleryActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which also marks the bindings as cleared.
   */
  private GalleryActivity target;

  private View tvCommentView;
  private View imgCommentListView;
  private View imgCollectionView;
  private View leftButtonView;
  private View shareButtonView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required-view lookups will not find their ids.
   */
  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field in
    // that error message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_photos, "field 'viewPager'", MyViewPager.class);
    target.mRootView = Utils.findRequiredView(source, R.id.activity_gallery_root, "field 'mRootView'");
    target.headLayoutImg = Utils.findRequiredViewAsType(source, R.id.head_layout_img, "field 'headLayoutImg'", ColorRelativeLayout.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ColorImageView.class);
    // Views that are both fields and click targets are looked up once, cast for the field, and
    // kept here so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", ColorTextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_comment_list, "field 'imgCommentList' and method 'onClick'");
    target.imgCommentList = Utils.castView(view, R.id.img_comment_list, "field 'imgCommentList'", ColorImageView.class);
    imgCommentListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", ColorTextView.class);
    view = Utils.findRequiredView(source, R.id.img_collection, "field 'imgCollection' and method 'onClick'");
    target.imgCollection = Utils.castView(view, R.id.img_collection, "field 'imgCollection'", ImageView.class);
    imgCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ColorTextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ColorImageView.class);
    target.layoutButtom = Utils.findRequiredViewAsType(source, R.id.layout_buttom, "field 'layoutButtom'", ColorRelativeLayout.class);
    // iv_left and img_share are click targets only; the activity has no field for them, so only
    // the listener and the retained view are set up.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls target before clearing anything, so a second call finds null and throws. After it
   * returns, every bound field of the activity is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mRootView = null;
    target.headLayoutImg = null;
    target.ivLine = null;
    target.tvComment = null;
    target.imgCommentList = null;
    target.commentNum = null;
    target.imgCollection = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.layoutButtom = null;

    // Removing the listeners from the retained views drops their references to the activity before
    // the view fields are released.
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    imgCommentListView.setOnClickListener(null);
    imgCommentListView = null;
    imgCollectionView.setOnClickListener(null);
    imgCollectionView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
