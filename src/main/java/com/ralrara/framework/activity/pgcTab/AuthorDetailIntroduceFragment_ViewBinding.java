/*
 * Binds the author_descript_tv view to AuthorDetailIntroduceFragment's mAuthorDescriptTv and nulls
 * it on unbind. Unbinding a second time throws IllegalStateException.
 */
package com.ralrara.framework.activity.pgcTab;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class AuthorDetailIntroduceFragment_ViewBinding implements Unbinder {
  private AuthorDetailIntroduceFragment target;

  @UiThread
  public AuthorDetailIntroduceFragment_ViewBinding(AuthorDetailIntroduceFragment target,
                                                   View source) {
    this.target = target;

    // Throws if the layout lacks author_descript_tv or that view is not a ColorTextView.
    target.mAuthorDescriptTv = Utils.findRequiredViewAsType(source, R.id.author_descript_tv, "field 'mAuthorDescriptTv'", ColorTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorDetailIntroduceFragment target = this.target;
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuthorDescriptTv = null;
  }
}
