/*
 * Connects MediaListFragment's rcv field to the RecyclerView with id recyclerView in the inflated
 * view, and fails if it is missing. unbind clears the field, and a second call throws
 * IllegalStateException.
 */
package com.ralrara.framework.activity.reader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hkcd.news.R;

public class MediaListFragment_ViewBinding implements Unbinder {
  private MediaListFragment target;

  @UiThread
  public MediaListFragment_ViewBinding(MediaListFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
  }
}
