/*
 * Connects the invite-friends fragment's fields to views under a given root view, and sends clicks
 * on six of those views to the fragment's onClick. The constructor finds each view by resource id
 * and assigns it to the fragment. It also keeps its own reference to every clickable view, so
 * unbind can later detach their listeners. The binding is meant to be unbound exactly once; that
 * call clears both the fragment's view fields and the stored listener views.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the fragment and the clickable views between construction and unbind; a null target marks
 * a binding that has already been cleared.
 */
public class InviteFriendsFragment_ViewBinding implements Unbinder {
  private InviteFriendsFragment target;

  /**
   * Each of these six fields remembers a view that received a click listener, so unbind can remove
   * that listener without looking the view up again.
   */
  private View inviteRuleView;

  private View inviteFriendsView;

  private View inviteRecordsView;

  private View inviteRuleDescriptionView;

  private View justLoginView;

  private View refreshDataView;

  @UiThread
  public InviteFriendsFragment_ViewBinding(final InviteFriendsFragment target, View source) {
    this.target = target;

    View view;
    target.rlayoutLoginState = Utils.findRequiredViewAsType(source, R.id.login_state_layout, "field 'rlayoutLoginState'", ColorRelativeLayout.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'tvInviteCode'", ColorTextView.class);
    // A view that is both a field and a click source is fetched once as a plain View and then cast
    // for the field, so the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.invite_rule, "field 'tvInviteRule' and method 'onClick'");
    target.tvInviteRule = Utils.castView(view, R.id.invite_rule, "field 'tvInviteRule'", ColorTextView.class);
    inviteRuleView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onClick once. All six clickable views share that one
    // onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friends_bt, "field 'tvInviteFriends' and method 'onClick'");
    target.tvInviteFriends = Utils.castView(view, R.id.invite_friends_bt, "field 'tvInviteFriends'", ColorTextView.class);
    inviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_records, "field 'tvInviteRecords' and method 'onClick'");
    target.tvInviteRecords = Utils.castView(view, R.id.invite_records, "field 'tvInviteRecords'", ColorTextView.class);
    inviteRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_rule_description, "field 'llayoutInviteRuleDescription' and method 'onClick'");
    target.llayoutInviteRuleDescription = Utils.castView(view, R.id.invite_rule_description, "field 'llayoutInviteRuleDescription'", ColorRelativeLayout.class);
    inviteRuleDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlayoutNotLoginState = Utils.findRequiredViewAsType(source, R.id.not_login_state_layout, "field 'rlayoutNotLoginState'", ColorRelativeLayout.class);
    target.tvNotLoginTips = Utils.findRequiredViewAsType(source, R.id.not_login_tips_tv, "field 'tvNotLoginTips'", ColorTextView.class);
    view = Utils.findRequiredView(source, R.id.just_login_tv, "field 'tvJustLogin' and method 'onClick'");
    target.tvJustLogin = Utils.castView(view, R.id.just_login_tv, "field 'tvJustLogin'", ColorTextView.class);
    justLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llNoNetLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetLayout'", ColorRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvRefreshData' and method 'onClick'");
    target.tvRefreshData = Utils.castView(view, R.id.tv_no_network, "field 'tvRefreshData'", ColorTextView.class);
    refreshDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivNoNetwork = Utils.findRequiredViewAsType(source, R.id.iv_no_network, "field 'ivNoNetwork'", ColorImageView.class);
    target.tvNoNetworkDesc = Utils.findRequiredViewAsType(source, R.id.tv_no_network_desc, "field 'tvNoNetworkDesc'", ColorTextView.class);
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before clearing the field lets the rest of the method null the
    // fragment's views while the binding already counts as cleared.
    InviteFriendsFragment target = this.target;
    // A second unbind fails fast instead of running again on a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayoutLoginState = null;
    target.tvInviteCode = null;
    target.tvInviteRule = null;
    target.tvInviteFriends = null;
    target.tvInviteRecords = null;
    target.llayoutInviteRuleDescription = null;
    target.rlayoutNotLoginState = null;
    target.tvNotLoginTips = null;
    target.tvJustLogin = null;
    target.llNoNetLayout = null;
    target.tvRefreshData = null;
    target.ivNoNetwork = null;
    target.tvNoNetworkDesc = null;
    target.gifLoading = null;

    // The anonymous listeners capture the fragment, so removing them stops a view that outlives
    // the fragment from keeping it reachable.
    inviteRuleView.setOnClickListener(null);
    inviteRuleView = null;
    inviteFriendsView.setOnClickListener(null);
    inviteFriendsView = null;
    inviteRecordsView.setOnClickListener(null);
    inviteRecordsView = null;
    inviteRuleDescriptionView.setOnClickListener(null);
    inviteRuleDescriptionView = null;
    justLoginView.setOnClickListener(null);
    justLoginView = null;
    refreshDataView.setOnClickListener(null);
    refreshDataView = null;
  }
}
