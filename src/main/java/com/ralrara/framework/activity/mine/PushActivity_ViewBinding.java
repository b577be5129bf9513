/*
 * Binds a PushActivity's views by id and routes clicks on four of them to its single onClick
 * handler. The constructor searches the source view for each id, casts each view to its field's
 * type and assigns it to the activity. For each of the four clickable views it also keeps the View
 * in a private field so unbind can detach its listener. unbind works only once, because it clears
 * target first and a second call then throws.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

/**
 * Holds the activity between construction and unbind; null afterwards.
 */
public class PushActivity_ViewBinding implements Unbinder {
  private PushActivity target;

  /**
   * These four View fields exist only so unbind can remove the click listeners it attached.
   */
  private View viewTvPushNoti;

  private View viewTvGongg;

  private View viewTvOperate;

  private View viewBtnBack;

  @UiThread
  public PushActivity_ViewBinding(PushActivity target) {
    // The window's decor view is the search root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushActivity_ViewBinding(final PushActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names both the
    // field and the click method in that error.
    view = Utils.findRequiredView(source, R.id.tv_push_noti, "field 'tvPushNoti' and method 'onClick'");
    target.tvPushNoti = Utils.castView(view, R.id.tv_push_noti, "field 'tvPushNoti'", ColorTextView.class);
    viewTvPushNoti = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same onClick, so the activity has to tell them apart by v's
        // id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gongg, "field 'tvGongg' and method 'onClick'");
    target.tvGongg = Utils.castView(view, R.id.tv_gongg, "field 'tvGongg'", ColorTextView.class);
    viewTvGongg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that have no click handler are looked up and cast in one call, and no reference is
    // kept here.
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", AnimatViewPager.class);
    target.cvPush = Utils.findRequiredViewAsType(source, R.id.cv_push, "field 'cvPush'", ColorView.class);
    target.cvGongg = Utils.findRequiredViewAsType(source, R.id.cv_gongg, "field 'cvGongg'", ColorView.class);
    view = Utils.findRequiredView(source, R.id.tv_operate, "field 'tvOperate' and method 'onClick'");
    target.tvOperate = Utils.castView(view, R.id.tv_operate, "field 'tvOperate'", ColorTextView.class);
    viewTvOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ColorImageView.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivRead = Utils.findRequiredViewAsType(source, R.id.iv_read, "field 'ivRead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushActivity target = this.target;
    // Reading target and nulling it before clearing fields makes a repeated unbind fail loudly
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPushNoti = null;
    target.tvGongg = null;
    target.vpContent = null;
    target.cvPush = null;
    target.cvGongg = null;
    target.tvOperate = null;
    target.btnBack = null;
    target.ivRead = null;

    // Removing the listeners drops the anonymous classes' references to target from the views.
    viewTvPushNoti.setOnClickListener(null);
    viewTvPushNoti = null;
    viewTvGongg.setOnClickListener(null);
    viewTvGongg = null;
    viewTvOperate.setOnClickListener(null);
    viewTvOperate = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
