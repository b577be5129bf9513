/*
 * Binds IntersetActivity's eleven annotated text views to its layout and routes clicks on all of
 * them to onViewClicked. Each view is found by id under a root view, cast to TextView, and stored
 * both on the activity and in a matching private field here. unbind uses those private fields to
 * detach each click listener. unbind also clears the activity's fields, and it may run only once.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;

public class IntersetActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null value marks the bindings as
   * already cleared.
   */
  private IntersetActivity target;

  private View tvNextView;

  private View tvFirstView;

  private View tvSecondView;

  private View tvThirdView;

  private View fourthView;

  private View tvFifthView;

  private View tvSixthView;

  private View tvSeventhView;

  private View tvEighthView;

  private View tvNinthView;

  private View tvBeginView;

  @UiThread
  public IntersetActivity_ViewBinding(IntersetActivity target) {
    // Searches from the window's decor view, which contains the activity's content view, so the
    // layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntersetActivity_ViewBinding(final IntersetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the layout, and castView fails when the view is
    // not a TextView. The quoted description names the field and the click method in the error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // DebouncingOnClickListener passes a click through only when no earlier click on a debounced
    // view is still waiting for its re-enable post. A fast double tap therefore toggles an option
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_first, "field 'tvFirst' and method 'onViewClicked'");
    target.tvFirst = Utils.castView(view, R.id.tv_first, "field 'tvFirst'", TextView.class);
    tvFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_second, "field 'tvSecond' and method 'onViewClicked'");
    target.tvSecond = Utils.castView(view, R.id.tv_second, "field 'tvSecond'", TextView.class);
    tvSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_third, "field 'tvThird' and method 'onViewClicked'");
    target.tvThird = Utils.castView(view, R.id.tv_third, "field 'tvThird'", TextView.class);
    tvThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fourth, "field 'fourth' and method 'onViewClicked'");
    target.fourth = Utils.castView(view, R.id.fourth, "field 'fourth'", TextView.class);
    fourthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fifth, "field 'tvFifth' and method 'onViewClicked'");
    target.tvFifth = Utils.castView(view, R.id.tv_fifth, "field 'tvFifth'", TextView.class);
    tvFifthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sixth, "field 'tvSixth' and method 'onViewClicked'");
    target.tvSixth = Utils.castView(view, R.id.tv_sixth, "field 'tvSixth'", TextView.class);
    tvSixthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seventh, "field 'tvSeventh' and method 'onViewClicked'");
    target.tvSeventh = Utils.castView(view, R.id.tv_seventh, "field 'tvSeventh'", TextView.class);
    tvSeventhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eighth, "field 'tvEighth' and method 'onViewClicked'");
    target.tvEighth = Utils.castView(view, R.id.tv_eighth, "field 'tvEighth'", TextView.class);
    tvEighthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ninth, "field 'tvNinth' and method 'onViewClicked'");
    target.tvNinth = Utils.castView(view, R.id.tv_ninth, "field 'tvNinth'", TextView.class);
    tvNinthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_begin, "field 'tvBegin' and method 'onViewClicked'");
    target.tvBegin = Utils.castView(view, R.id.tv_begin, "field 'tvBegin'", TextView.class);
    tvBeginView = view;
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
    IntersetActivity target = this.target;
    // A second unbind sees target as null and throws, because the fields below were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, any code in the activity that touches one of these views gets
    // a NullPointerException.
    target.tvNext = null;
    target.tvFirst = null;
    target.tvSecond = null;
    target.tvThird = null;
    target.fourth = null;
    target.tvFifth = null;
    target.tvSixth = null;
    target.tvSeventh = null;
    target.tvEighth = null;
    target.tvNinth = null;
    target.tvBegin = null;

    // Detaching each listener releases the anonymous listener's hold on the activity before the
    // stored view reference is dropped.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvFirstView.setOnClickListener(null);
    tvFirstView = null;
    tvSecondView.setOnClickListener(null);
    tvSecondView = null;
    tvThirdView.setOnClickListener(null);
    tvThirdView = null;
    fourthView.setOnClickListener(null);
    fourthView = null;
    tvFifthView.setOnClickListener(null);
    tvFifthView = null;
    tvSixthView.setOnClickListener(null);
    tvSixthView = null;
    tvSeventhView.setOnClickListener(null);
    tvSeventhView = null;
    tvEighthView.setOnClickListener(null);
    tvEighthView = null;
    tvNinthView.setOnClickListener(null);
    tvNinthView = null;
    tvBeginView.setOnClickListener(null);
    tvBeginView = null;
  }
}
