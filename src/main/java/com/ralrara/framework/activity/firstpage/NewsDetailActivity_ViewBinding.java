/*
 * Connects NewsDetailActivity's annotated fields to the views in its layout and sends clicks on
 * six views to its onClick, in the pattern of ButterKnife's generated binders. The constructor
 * looks up each required view, casts it where a field is bound, and keeps every clicked view so
 * that unbind can detach its listener. unbind is meant to run once: it clears the target's fields
 * and listeners, and a second call throws.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorRecyclerView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View imgCollectionView;
  private View tvCommentView;
  private View ivRightView;
  private View ivLeftView;
  private View imgCommentListView;
  private View imgShareView;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source. The string names the field or method
    // for that error message.
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.layoutWebview = Utils.findRequiredViewAsType(source, R.id.layout_webview, "field 'layoutWebview'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_collection, "field 'imgCollection' and method 'onClick'");
    target.imgCollection = Utils.castView(view, R.id.img_collection, "field 'imgCollection'", ImageView.class);
    imgCollectionView = view;
    // DebouncingOnClickListener drops clicks that follow another too quickly, then passes the view
    // to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutButtom = Utils.findRequiredViewAsType(source, R.id.layout_buttom, "field 'layoutButtom'", ColorRelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ColorTextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", ColorRecyclerView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", ColorRelativeLayout.class);
    target.headLayoutImg = Utils.findRequiredViewAsType(source, R.id.head_layout_img, "field 'headLayoutImg'", ColorRelativeLayout.class);
    // iv_left, img_comment_list and img_share have no field here, only a click handler.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_comment_list, "method 'onClick'");
    imgCommentListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    imgShareView = view;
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
    NewsDetailActivity target = this.target;
    // target is set to null just after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.layoutWebview = null;
    target.imgCollection = null;
    target.tvComment = null;
    target.commentNum = null;
    target.ivRight = null;
    target.layoutButtom = null;
    target.tvTitle = null;
    target.rvContent = null;
    target.pb = null;
    target.rlComment = null;
    target.headLayoutImg = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    imgCollectionView.setOnClickListener(null);
    imgCollectionView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    imgCommentListView.setOnClickListener(null);
    imgCommentListView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
  }
}
