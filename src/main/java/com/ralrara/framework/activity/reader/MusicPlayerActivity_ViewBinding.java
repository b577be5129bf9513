/*
 * Finds the activity's fragment container and back button, failing if either is missing, and sends
 * back-button clicks to MusicPlayerActivity.onClick. unbind clears the field and removes the click
 * listener, and a second call throws IllegalStateException.
 */
package com.ralrara.framework.activity.reader;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;

public class MusicPlayerActivity_ViewBinding implements Unbinder {
  private MusicPlayerActivity target;

  private View backButton;

  @UiThread
  public MusicPlayerActivity_ViewBinding(MusicPlayerActivity target) {
    // Searches the whole window by using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicPlayerActivity_ViewBinding(MusicPlayerActivity target, View source) {
    this.target = target;

    target.layoutContainerFragment = Utils.findRequiredViewAsType(source, R.id.layout_container_fragment, "field 'layoutContainerFragment'", FrameLayout.class);
    backButton = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    // The debouncing listener ignores rapid repeat taps, so the activity is not asked to finish
    // twice.
    backButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {

        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainerFragment = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
