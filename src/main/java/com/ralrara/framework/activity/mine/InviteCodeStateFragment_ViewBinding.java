/*
 * Wires the invite-code entry fragment to its inflated layout. The constructor looks up seven
 * required views by id and stores them in the fragment's fields. Taps on the clear, submit and
 * invite-friends views all go to the fragment's single onClick. Those three views are also kept
 * here so unbind can detach their listeners. The constructor must run after the layout exists, and
 * unbind may be called only once afterwards, since a second call throws.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorEditText;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class InviteCodeStateFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is also how a repeated unbind is detected.
     */
    private InviteCodeStateFragment target;

    /**
     * Kept only so unbind can remove the listener set on this view.
     */
    private View viewClearCode;
    private View viewSubmit;
    private View viewInviteFriends;


    @UiThread
    public InviteCodeStateFragment_ViewBinding(final InviteCodeStateFragment target, View source) {
        this.target = target;

        View view;

        // findRequiredView fails with an error naming the field when the id is absent from source,
        // so a layout without this view breaks binding at once rather than later.
        view = Utils.findRequiredView(source, R.id.clear_code_tv, "field 'tvClearCode' and method 'onClick'");
        target.tvClearCode = Utils.castView(view, R.id.clear_code_tv, "field 'tvClearCode'", ColorTextView.class);
        viewClearCode = view;
        // The debouncing listener ignores a repeat tap that arrives before the previous one has
        // been handled, so one press reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llayoutStateOn = Utils.findRequiredViewAsType(source, R.id.state_on_layout, "field 'llayoutStateOn'", ColorLinearLayout.class);

        target.etInputInviteCode = Utils.findRequiredViewAsType(source, R.id.input_invite_code, "field 'etInputInviteCode'", ColorEditText.class);

        view = Utils.findRequiredView(source, R.id.submit_tv, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.submit_tv, "field 'tvSubmit'", ColorTextView.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llayoutStateOff = Utils.findRequiredViewAsType(source, R.id.state_off_layout, "field 'llayoutStateOff'", ColorLinearLayout.class);
        target.tvInviteFromWho = Utils.findRequiredViewAsType(source, R.id.invite_from_who, "field 'tvInviteFromWho'", ColorTextView.class);
        view = Utils.findRequiredView(source, R.id.invite_friends_tv, "field 'tvInviteFriends' and method 'onClick'");
        target.tvInviteFriends = Utils.castView(view, R.id.invite_friends_tv, "field 'tvInviteFriends'", ColorTextView.class);
        viewInviteFriends = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        InviteCodeStateFragment target = this.target;
        // Because target is cleared just below, a second unbind always reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvClearCode = null;
        target.llayoutStateOn = null;
        target.etInputInviteCode = null;
        target.tvSubmit = null;
        target.llayoutStateOff = null;
        target.tvInviteFromWho = null;
        target.tvInviteFriends = null;

        // The listeners reach the fragment through target, so they are detached before the
        // references to their views are dropped.
        viewClearCode.setOnClickListener(null);
        viewClearCode = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewInviteFriends.setOnClickListener(null);
        viewInviteFriends = null;
    }
}
