/*
 * Binds the invite-friends activity's back button, pager and tab indicator to its fields. The
 * views are found under the window's decor view or under a given root. Back-button taps are sent
 * to the activity's onClick. unbind clears those fields and the back button's listener, and throws
 * if it is called a second time.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
    private InviteFriendsActivity target;

    /**
     * Kept only so unbind can detach the back button's listener.
     */
    private View viewBack;

    @UiThread
    public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
        // Uses the whole window as the search root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'ivReturnBack' and method 'onClick'");
        target.ivReturnBack = Utils.castView(view, R.id.btn_back, "field 'ivReturnBack'", ColorImageView.class);
        viewBack = view;
        // Debounced so a rapid double tap on back reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.vpInviteFriends = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpInviteFriends'", ViewPager2.class);
        target.mLineTabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mLineTabIndicator'", LineTabIndicator.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        InviteFriendsActivity target = this.target;
        // target is cleared right after this check, so any later unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivReturnBack = null;
        target.vpInviteFriends = null;
        target.mLineTabIndicator = null;

        // The listener is removed before the view reference is dropped, so the button no longer
        // calls into the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
