/*
 * Connects a PgcAuthorDetailActivity to its layout: the constructor looks up each required view
 * inside a source view and stores it in the activity's fields. Four of those views get debounced
 * click listeners, and all four forward to the activity's single onClick. unbind reverses the work
 * by nulling the activity's fields and detaching the listeners. It can run only once per binding.
 */
package com.ralrara.framework.activity.pgcTab;

import android.view.View;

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
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.CustomTextViewBorder;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

public class PgcAuthorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private PgcAuthorDetailActivity target;

  /**
   * This field and the three below it keep the views that received click listeners, so unbind can
   * detach those listeners after the activity's fields are cleared.
   */
  private View backView;

  private View shareView;

  private View articleTextView;

  private View descriptionTextView;

  @UiThread
  public PgcAuthorDetailActivity_ViewBinding(PgcAuthorDetailActivity target) {
    // Searches the whole window hierarchy, so the activity's content view must already be set;
    // otherwise the required lookups below fail on the first missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PgcAuthorDetailActivity_ViewBinding(final PgcAuthorDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws rather than returning null when the id is absent or the view
    // has another type, so every field is non-null once construction finishes. The quoted text
    // only labels that error.
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.pgc_author_detail_layout, "field 'mParentLayout'", ColorRelativeLayout.class);
    // Clickable views are fetched untyped first so the same reference can both be cast into the
    // field and kept for listener cleanup.
    view = Utils.findRequiredView(source, R.id.rl_btn, "field 'mBackBt' and method 'onClick'");
    target.mBackBt = Utils.castView(view, R.id.rl_btn, "field 'mBackBt'", ColorRelativeLayout.class);
    backView = view;
    // The debouncing listener suppresses rapid repeat clicks. All four listeners call the same
    // target.onClick, which must tell the views apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNavigateShareIv = Utils.findRequiredViewAsType(source, R.id.navigate_btn_operate, "field 'mNavigateShareIv'", ColorImageView.class);
    view = Utils.findRequiredView(source, R.id.share_layout, "field 'mShareLayout' and method 'onClick'");
    target.mShareLayout = Utils.castView(view, R.id.share_layout, "field 'mShareLayout'", ColorLinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mArticleViewPager = Utils.findRequiredViewAsType(source, R.id.vp_pgc_articles, "field 'mArticleViewPager'", AnimatViewPager.class);
    view = Utils.findRequiredView(source, R.id.article_text_tv, "field 'mArticleTextTv' and method 'onClick'");
    target.mArticleTextTv = Utils.castView(view, R.id.article_text_tv, "field 'mArticleTextTv'", ColorTextView.class);
    articleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.description_text_tv, "field 'mDescriptTextTv' and method 'onClick'");
    target.mDescriptTextTv = Utils.castView(view, R.id.description_text_tv, "field 'mDescriptTextTv'", ColorTextView.class);
    descriptionTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mArticleLine = Utils.findRequiredViewAsType(source, R.id.acticle_line, "field 'mArticleLine'", ColorView.class);
    target.mDescriptLine = Utils.findRequiredViewAsType(source, R.id.descript_line, "field 'mDescriptLine'", ColorView.class);
    target.mScrollableLayout = Utils.findRequiredViewAsType(source, R.id.top_scrollablelayout, "field 'mScrollableLayout'", ScrollableLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.viewpager_tab_layout, "field 'mTabLayout'", ColorLinearLayout.class);
    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeaderLayout'", ColorRelativeLayout.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.pgc_img, "field 'mAvatarIv'", CircleImageView.class);
    target.mSubscribeTv = Utils.findRequiredViewAsType(source, R.id.subscribe_pgc, "field 'mSubscribeTv'", CustomTextViewBorder.class);
    target.mAuthorNickNameTv = Utils.findRequiredViewAsType(source, R.id.pgc_author_description, "field 'mAuthorNickNameTv'", ColorTextView.class);
    target.mNavigateAuthorAvaterIv = Utils.findRequiredViewAsType(source, R.id.navigate_author_avater, "field 'mNavigateAuthorAvaterIv'", CircleImageView.class);
    target.mNavigateNickNameTv = Utils.findRequiredViewAsType(source, R.id.navigate_pgc_column_name, "field 'mNavigateNickNameTv'", ColorTextView.class);
    target.mNavigateSubscribePgc = Utils.findRequiredViewAsType(source, R.id.navigate_subscribe_pgc, "field 'mNavigateSubscribePgc'", CustomTextViewBorder.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PgcAuthorDetailActivity target = this.target;
    // A second unbind finds the target already cleared and fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any activity code that touches these fields gets a
    // NullPointerException, so unbind must run only when the views are no longer used.
    target.mParentLayout = null;
    target.mBackBt = null;
    target.mNavigateShareIv = null;
    target.mShareLayout = null;
    target.mArticleViewPager = null;
    target.mArticleTextTv = null;
    target.mDescriptTextTv = null;
    target.mArticleLine = null;
    target.mDescriptLine = null;
    target.mScrollableLayout = null;
    target.mTabLayout = null;
    target.mHeaderLayout = null;
    target.mAvatarIv = null;
    target.mSubscribeTv = null;
    target.mAuthorNickNameTv = null;
    target.mNavigateAuthorAvaterIv = null;
    target.mNavigateNickNameTv = null;
    target.mNavigateSubscribePgc = null;

    // The anonymous listeners capture target, so clearing them keeps the views from holding a
    // reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    articleTextView.setOnClickListener(null);
    articleTextView = null;
    descriptionTextView.setOnClickListener(null);
    descriptionTextView = null;
  }
}
