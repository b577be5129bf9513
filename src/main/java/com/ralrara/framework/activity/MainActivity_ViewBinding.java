/*
 * Binds MainActivity's view fields to views looked up by id under a root view, and hooks the five
 * bottom-bar containers to MainActivity.onClick through ButterKnife's debounced click listener.
 * The constructor does the lookups in one pass; any missing id or wrong view type makes the lookup
 * throw. unbind() undoes the work once, nulling the activity's fields and detaching the listeners.
 * The instance keeps the target activity and the five clickable views so that unbind() can reach
 * them later.
 */
package com.ralrara.framework.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    /**
     * Clickable views that got a listener, kept as plain View so unbind() can detach the listener
     * after the activity's typed fields are nulled.
     */
    private View llFirst1View;
    private View llVideo1View;
    private View llTimeChainView;
    private View llSubscriptionView;
    private View llMine1View;

    @UiThread
    public MainActivity_ViewBinding(MainActivity mainActivity) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set, or every required lookup fails.
        this(mainActivity, mainActivity.getWindow().getDecorView());
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // target doubles as the "still bound" flag: it is non-null only between construction and
        // the first unbind().
        MainActivity mainActivity = this.target;
        if (mainActivity != null) {
            // Cleared before anything else, so a second unbind() goes straight to the
            // IllegalStateException below.
            this.target = null;
            // Dropping the field references lets the views be released with the layout even if the
            // activity object outlives it.
            mainActivity.rlContent = null;
            mainActivity.ivFirst1 = null;
            mainActivity.tvFirst1 = null;
            mainActivity.llFirst1 = null;
            mainActivity.ivVideo1 = null;
            mainActivity.tvVideo1 = null;
            mainActivity.llVideo1 = null;
            mainActivity.ivTimeChain1 = null;
            mainActivity.tvTimeChain1 = null;
            mainActivity.llTimeChain = null;
            mainActivity.ivSubscription = null;
            mainActivity.tvSubscription = null;
            mainActivity.llivSubscription = null;
            mainActivity.ivMine1 = null;
            mainActivity.tvMine1 = null;
            mainActivity.llMine1 = null;
            mainActivity.llBottom1 = null;
            mainActivity.drawerLayout = null;
            mainActivity.ivTvMessage = null;
            // Each listener captures mainActivity, so a view that lingers would otherwise keep the
            // activity reachable through its listener.
            this.llFirst1View.setOnClickListener(null);
            this.llFirst1View = null;
            this.llVideo1View.setOnClickListener(null);
            this.llVideo1View = null;
            this.llTimeChainView.setOnClickListener(null);
            this.llTimeChainView = null;
            this.llSubscriptionView.setOnClickListener(null);
            this.llSubscriptionView = null;
            this.llMine1View.setOnClickListener(null);
            this.llMine1View = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity mainActivity, View view) {
        // Set first so unbind() treats this binding as live.
        this.target = mainActivity;
        // findRequiredViewAsType finds the view by id and casts it; the quoted description goes
        // into the exception message when the id is missing or the type does not match.
        mainActivity.rlContent = Utils.findRequiredViewAsType(view, R.id.rl_content, "field 'rlContent'", ColorRelativeLayout.class);
        mainActivity.ivFirst1 = Utils.findRequiredViewAsType(view, R.id.iv_first1, "field 'ivFirst1'", ImageView.class);
        mainActivity.tvFirst1 = Utils.findRequiredViewAsType(view, R.id.tv_first1, "field 'tvFirst1'", ColorTextView.class);
        // Clickable containers are found as plain View and then cast separately, so the same View
        // can be stored for listener removal; the description names both the field and the onClick
        // method.
        View llFirst1View = Utils.findRequiredView(view, R.id.ll_first1, "field 'llFirst1' and method 'onClick'");
        mainActivity.llFirst1 = Utils.castView(llFirst1View, R.id.ll_first1, "field 'llFirst1'", ColorLinearLayout.class);
        this.llFirst1View = llFirst1View;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a fast double tap fires doClick only once.
        llFirst1View.setOnClickListener(new DebouncingOnClickListener() { // from class: com.ralrara.framework.activity.MainActivity_ViewBinding.1
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                // All five containers call the same onClick, so MainActivity has to tell the tabs
                // apart by the clicked view's id.
                mainActivity.onClick(view2);
            }
        });
        mainActivity.ivVideo1 = Utils.findRequiredViewAsType(view, R.id.iv_video1, "field 'ivVideo1'", ImageView.class);
        mainActivity.tvVideo1 = Utils.findRequiredViewAsType(view, R.id.tv_video1, "field 'tvVideo1'", ColorTextView.class);
        View llVideo1View = Utils.findRequiredView(view, R.id.ll_video1, "field 'llVideo1' and method 'onClick'");
        mainActivity.llVideo1 = Utils.castView(llVideo1View, R.id.ll_video1, "field 'llVideo1'", ColorLinearLayout.class);
        this.llVideo1View = llVideo1View;
        llVideo1View.setOnClickListener(new DebouncingOnClickListener() { // from class: com.ralrara.framework.activity.MainActivity_ViewBinding.2
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mainActivity.onClick(view2);
            }
        });
        mainActivity.ivTimeChain1 = Utils.findRequiredViewAsType(view, R.id.iv_time_chain1, "field 'ivTimeChain1'", ImageView.class);
        mainActivity.tvTimeChain1 = Utils.findRequiredViewAsType(view, R.id.tv_time_chain1, "field 'tvTimeChain1'", ColorTextView.class);
        View llTimeChainView = Utils.findRequiredView(view, R.id.ll_time_chain, "field 'llTimeChain' and method 'onClick'");
        mainActivity.llTimeChain = Utils.castView(llTimeChainView, R.id.ll_time_chain, "field 'llTimeChain'", ColorLinearLayout.class);
        this.llTimeChainView = llTimeChainView;
        llTimeChainView.setOnClickListener(new DebouncingOnClickListener() { // from class: com.ralrara.framework.activity.MainActivity_ViewBinding.3
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mainActivity.onClick(view2);
            }
        });
        mainActivity.ivSubscription = Utils.findRequiredViewAsType(view, R.id.iv_subscription, "field 'ivSubscription'", ImageView.class);
        mainActivity.tvSubscription = Utils.findRequiredViewAsType(view, R.id.tv_subscription, "field 'tvSubscription'", ColorTextView.class);
        // The field here is llivSubscription while the id is ll_subscription; the error text uses
        // the field name.
        View llSubscriptionView = Utils.findRequiredView(view, R.id.ll_subscription, "field 'llivSubscription' and method 'onClick'");
        mainActivity.llivSubscription = Utils.castView(llSubscriptionView, R.id.ll_subscription, "field 'llivSubscription'", ColorLinearLayout.class);
        this.llSubscriptionView = llSubscriptionView;
        llSubscriptionView.setOnClickListener(new DebouncingOnClickListener() { // from class: com.ralrara.framework.activity.MainActivity_ViewBinding.4
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mainActivity.onClick(view2);
            }
        });
        mainActivity.ivMine1 = Utils.findRequiredViewAsType(view, R.id.iv_mine1, "field 'ivMine1'", ImageView.class);
        mainActivity.tvMine1 = Utils.findRequiredViewAsType(view, R.id.tv_mine1, "field 'tvMine1'", ColorTextView.class);
        View llMine1View = Utils.findRequiredView(view, R.id.ll_mine1, "field 'llMine1' and method 'onClick'");
        mainActivity.llMine1 = Utils.castView(llMine1View, R.id.ll_mine1, "field 'llMine1'", ColorLinearLayout.class);
        this.llMine1View = llMine1View;
        llMine1View.setOnClickListener(new DebouncingOnClickListener() { // from class: com.ralrara.framework.activity.MainActivity_ViewBinding.5
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                mainActivity.onClick(view2);
            }
        });
        mainActivity.llBottom1 = Utils.findRequiredViewAsType(view, R.id.ll_bottom1, "field 'llBottom1'", ColorLinearLayout.class);
        // The drawer_layout view must actually be a ColorRelativeLayout, or the cast inside the
        // lookup throws.
        mainActivity.drawerLayout = Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'drawerLayout'", ColorRelativeLayout.class);
        mainActivity.ivTvMessage = Utils.findRequiredViewAsType(view, R.id.iv_tv_message, "field 'ivTvMessage'", ImageView.class);
    }
}
