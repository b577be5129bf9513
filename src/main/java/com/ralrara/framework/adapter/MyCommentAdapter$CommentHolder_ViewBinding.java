/*
 * Assigns the five view fields of a MyCommentAdapter.CommentHolder from an inflated row and clears
 * them again on unbind. unbind releases the holder first, so a second call throws
 * IllegalStateException.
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

public class MyCommentAdapter$CommentHolder_ViewBinding implements Unbinder {
  private MyCommentAdapter.CommentHolder target;

  @UiThread
  public MyCommentAdapter$CommentHolder_ViewBinding(MyCommentAdapter.CommentHolder target, View source) {
    this.target = target;

    // Each view is required: a missing id or a wrong view type fails here, naming the field given
    // in quotes.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentAdapter.CommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind is caught by the check above.
    this.target = null;

    target.imgHead = null;
    target.tvUsername = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvTitle = null;
  }
}
