/*
 * Connects the view fields of a CommentRecyclerAdapter.CommentHolder to the matching views in one
 * inflated comment row, and clears them again on unbind. The constructor looks up each id inside
 * the given source view and assigns the result to the holder. unbind drops its own reference to
 * the holder before nulling the fields, so a second unbind call fails at once instead of running
 * twice.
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

public class CommentRecyclerAdapter$CommentHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CommentRecyclerAdapter.CommentHolder target;

  @UiThread
  public CommentRecyclerAdapter$CommentHolder_ViewBinding(CommentRecyclerAdapter.CommentHolder target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType fails if the id is absent from the row or
    // the view has another type, and the quoted field name goes into that error message.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.ivNews = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'ivNews'", ImageView.class);
    target.tvNewsTime = Utils.findRequiredViewAsType(source, R.id.tv_news_time, "field 'tvNewsTime'", TextView.class);
    target.tvCommentcCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentcCount'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentRecyclerAdapter.CommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the holder is released even though its views are nulled
    // afterwards.
    this.target = null;

    target.imgHead = null;
    target.tvUsername = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvNewsTitle = null;
    target.ivNews = null;
    target.tvNewsTime = null;
    target.tvCommentcCount = null;
    target.ivDelete = null;
  }
}
