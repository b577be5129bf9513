/*
 * Connects AboutActivity to its layout. It looks up two text views and three clickable views by id
 * in the given root, assigns the fields, and routes each click through a debouncing listener to
 * target.onClick. unbind reverses this and may run only once.
 */
package com.ralrara.framework.activity.mine.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View rlBtnView;
  private View tvAgreementUserView;
  private View tvAgreementProjectView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups fail at construction if an id is absent or, for fields, if the view
    // is not a TextView.
    target.tvMyVersion = Utils.findRequiredViewAsType(source, R.id.tv_my_version, "field 'tvMyVersion'", TextView.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    rlBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_user, "method 'onClick'");
    tvAgreementUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_project, "method 'onClick'");
    tvAgreementProjectView = view;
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
    AboutActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of reaching
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyVersion = null;
    target.headTitle = null;

    // Removing the listeners drops the references through which clicks reached the activity.
    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
    tvAgreementUserView.setOnClickListener(null);
    tvAgreementUserView = null;
    tvAgreementProjectView.setOnClickListener(null);
    tvAgreementProjectView = null;
  }
}
