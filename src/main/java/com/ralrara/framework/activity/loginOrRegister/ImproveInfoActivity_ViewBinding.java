/*
 * Connects ImproveInfoActivity's annotated fields to views in its layout and forwards clicks on
 * the six clickable views to onViewClicked. The constructor finds each view under a root view,
 * casts it to the field's type and assigns it to the activity. For each clickable view it also
 * keeps the view in its own field, so that unbind can detach the listener later. unbind clears the
 * activity's fields and the listeners, and may run only once.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;

public class ImproveInfoActivity_ViewBinding implements Unbinder {
  private ImproveInfoActivity target;

  private View etCityView;

  private View etNameView;

  private View etAgeView;

  private View tvMaleView;

  private View tvFemaleView;

  private View tvCommitView;

  @UiThread
  public ImproveInfoActivity_ViewBinding(ImproveInfoActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found once the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImproveInfoActivity_ViewBinding(final ImproveInfoActivity target, View source) {
    this.target = target;

    target.tvCityTitle = Utils.findRequiredViewAsType(source, R.id.tv_city_title, "field 'tvCityTitle'", TextView.class);
    View view;
    // findRequiredView fails when the id is missing from the layout, and castView fails when the
    // view is not of the given type. The quoted text names the field and the method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.et_city, "field 'etCity' and method 'onViewClicked'");
    target.etCity = Utils.castView(view, R.id.et_city, "field 'etCity'", TextView.class);
    etCityView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until a re-enable step
    // posted after the first click has run. A fast double tap therefore opens one picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onViewClicked'");
    target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
    etNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAgeTitle = Utils.findRequiredViewAsType(source, R.id.tv_age_title, "field 'tvAgeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_age, "field 'etAge' and method 'onViewClicked'");
    target.etAge = Utils.castView(view, R.id.et_age, "field 'etAge'", TextView.class);
    etAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMaleTitle = Utils.findRequiredViewAsType(source, R.id.tv_male_title, "field 'tvMaleTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_male, "field 'tvMale' and method 'onViewClicked'");
    target.tvMale = Utils.castView(view, R.id.tv_male, "field 'tvMale'", TextView.class);
    tvMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_female, "field 'tvFemale' and method 'onViewClicked'");
    target.tvFemale = Utils.castView(view, R.id.tv_female, "field 'tvFemale'", TextView.class);
    tvFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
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
    ImproveInfoActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCityTitle = null;
    target.etCity = null;
    target.tvNameTitle = null;
    target.etName = null;
    target.tvAgeTitle = null;
    target.etAge = null;
    target.tvMaleTitle = null;
    target.tvMale = null;
    target.tvFemale = null;
    target.tvCommit = null;

    // Removing each listener drops that anonymous listener's reference to the activity; the stored
    // view reference is then cleared as well.
    etCityView.setOnClickListener(null);
    etCityView = null;
    etNameView.setOnClickListener(null);
    etNameView = null;
    etAgeView.setOnClickListener(null);
    etAgeView = null;
    tvMaleView.setOnClickListener(null);
    tvMaleView = null;
    tvFemaleView.setOnClickListener(null);
    tvFemaleView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
