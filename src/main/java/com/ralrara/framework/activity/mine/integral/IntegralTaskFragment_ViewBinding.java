/*
 * Binds the task fragment's layout to its fields and click handler. The constructor looks up nine
 * views. It stores four of them in the fragment's fields, and it sends clicks from all nine to the
 * single onViewClicked through debounced listeners. It also keeps each view, so that unbind can
 * remove the listeners and clear the fields. unbind works once per binding.
 */
package com.ralrara.framework.activity.mine.integral;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class IntegralTaskFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, and a null here later marks the binding as already
   * cleared.
   */
  private IntegralTaskFragment target;

  /**
   * Each clickable view is kept so that unbind can remove its listener.
   */
  private View viewLookAtIntegrationRules;

  private View viewGetIntegral;

  private View viewImmediately;

  private View viewToInvite;

  private View viewToRead;

  private View viewToWatch;

  private View viewToShare;

  private View viewToComment;

  private View viewToSubscription;

  @UiThread
  public IntegralTaskFragment_ViewBinding(final IntegralTaskFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the quoted field and method, when the
    // id is not in the layout. castView throws when the view is not a ColorTextView.
    view = Utils.findRequiredView(source, R.id.tv_look_at_integration_rules, "field 'tvLookAtIntegrationRules' and method 'onViewClicked'");
    target.tvLookAtIntegrationRules = Utils.castView(view, R.id.tv_look_at_integration_rules, "field 'tvLookAtIntegrationRules'", ColorTextView.class);
    viewLookAtIntegrationRules = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // has run, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_integral, "field 'tvGetIntegral' and method 'onViewClicked'");
    target.tvGetIntegral = Utils.castView(view, R.id.tv_get_integral, "field 'tvGetIntegral'", ColorTextView.class);
    viewGetIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_immediately, "field 'tvImmediately' and method 'onViewClicked'");
    target.tvImmediately = Utils.castView(view, R.id.tv_immediately, "field 'tvImmediately'", ColorTextView.class);
    viewImmediately = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_invite, "field 'tvToInvite' and method 'onViewClicked'");
    target.tvToInvite = Utils.castView(view, R.id.tv_to_invite, "field 'tvToInvite'", ColorTextView.class);
    viewToInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, the views are bound for clicks only. The fragment has no fields for read,
    // watch, share, comment or subscription.
    view = Utils.findRequiredView(source, R.id.tv_to_read, "method 'onViewClicked'");
    viewToRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_watch, "method 'onViewClicked'");
    viewToWatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_share, "method 'onViewClicked'");
    viewToShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_comment, "method 'onViewClicked'");
    viewToComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_subscription, "method 'onViewClicked'");
    viewToSubscription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    IntegralTaskFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Only the four fields that the constructor assigned are cleared.
    target.tvLookAtIntegrationRules = null;
    target.tvGetIntegral = null;
    target.tvImmediately = null;
    target.tvToInvite = null;

    // Removing each listener drops that view's reference to the fragment.
    viewLookAtIntegrationRules.setOnClickListener(null);
    viewLookAtIntegrationRules = null;
    viewGetIntegral.setOnClickListener(null);
    viewGetIntegral = null;
    viewImmediately.setOnClickListener(null);
    viewImmediately = null;
    viewToInvite.setOnClickListener(null);
    viewToInvite = null;
    viewToRead.setOnClickListener(null);
    viewToRead = null;
    viewToWatch.setOnClickListener(null);
    viewToWatch = null;
    viewToShare.setOnClickListener(null);
    viewToShare = null;
    viewToComment.setOnClickListener(null);
    viewToComment = null;
    viewToSubscription.setOnClickListener(null);
    viewToSubscription = null;
  }
}
