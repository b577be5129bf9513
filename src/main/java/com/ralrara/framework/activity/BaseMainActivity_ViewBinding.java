/*
 * Wires the main activity's bottom navigation and container views to its fields, routes clicks on
 * the five tab rows to the activity's single onClick handler, and undoes all of this in unbind.
 * The constructor looks up each required view under source and assigns it to the matching target
 * field. For each clickable row it also keeps the view in a private field, so unbind can detach
 * the listener after the target's fields are nulled. unbind may run only once per binding.
 */
package com.ralrara.framework.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class BaseMainActivity_ViewBinding implements Unbinder {
    private BaseMainActivity target;

    /**
     * The five view fields exist only so unbind can remove the click listeners; they are set while
     * binding and nulled in unbind.
     */
    private View viewFirst;

    private View viewTimeChain;

    private View viewVideo;

    private View viewMine;

    private View viewSubscription;

    /**
     * Binds against the window's decor view, so every id must be found in the activity's whole
     * view hierarchy.
     */
    @UiThread
    public BaseMainActivity_ViewBinding(BaseMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: a missing id or a view of the wrong class stops binding with
     * an exception, and fields assigned before that point stay set.
     */
    @UiThread
    public BaseMainActivity_ViewBinding(final BaseMainActivity target, View source) {
        this.target = target;

        View view;
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", ColorRelativeLayout.class);
        target.ivFirst1 = Utils.findRequiredViewAsType(source, R.id.iv_first1, "field 'ivFirst1'", ImageView.class);
        target.tvFirst1 = Utils.findRequiredViewAsType(source, R.id.tv_first1, "field 'tvFirst1'", ColorTextView.class);
        // Looked up as a plain View first because the same instance is needed both for the cast
        // field and for attaching the click listener.
        view = Utils.findRequiredView(source, R.id.ll_first1, "field 'llFirst1' and method 'onClick'");
        target.llFirst1 = Utils.castView(view, R.id.ll_first1, "field 'llFirst1'", ColorLinearLayout.class);
        viewFirst = view;
        // The debouncing listener drops a second click that arrives before it re-enables itself,
        // so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five tab rows share this one handler, so onClick has to tell them apart by
                // the clicked view's id.
                target.onClick(v);
            }
        });
        target.ivVideo1 = Utils.findRequiredViewAsType(source, R.id.iv_video1, "field 'ivVideo1'", ImageView.class);
        target.tvVideo1 = Utils.findRequiredViewAsType(source, R.id.tv_video1, "field 'tvVideo1'", ColorTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_video1, "field 'llVideo1' and method 'onClick'");
        target.llVideo1 = Utils.castView(view, R.id.ll_video1, "field 'llVideo1'", ColorLinearLayout.class);
        viewVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivTimeChain1 = Utils.findRequiredViewAsType(source, R.id.iv_time_chain1, "field 'ivTimeChain1'", ImageView.class);
        target.tvTimeChain1 = Utils.findRequiredViewAsType(source, R.id.tv_time_chain1, "field 'tvTimeChain1'", ColorTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_time_chain, "field 'llTimeChain' and method 'onClick'");
        target.llTimeChain = Utils.castView(view, R.id.ll_time_chain, "field 'llTimeChain'", ColorLinearLayout.class);
        viewTimeChain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivSubscription = Utils.findRequiredViewAsType(source, R.id.iv_subscription, "field 'ivSubscription'", ImageView.class);
        target.tvSubscription = Utils.findRequiredViewAsType(source, R.id.tv_subscription, "field 'tvSubscription'", ColorTextView.class);
        // The field name llivSubscription is used exactly as declared on the activity; renaming it
        // there requires changing both the assignment and the unbind line.
        view = Utils.findRequiredView(source, R.id.ll_subscription, "field 'llivSubscription' and method 'onClick'");
        target.llivSubscription = Utils.castView(view, R.id.ll_subscription, "field 'llivSubscription'", ColorLinearLayout.class);
        viewSubscription = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivMine1 = Utils.findRequiredViewAsType(source, R.id.iv_mine1, "field 'ivMine1'", ImageView.class);
        target.tvMine1 = Utils.findRequiredViewAsType(source, R.id.tv_mine1, "field 'tvMine1'", ColorTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_mine1, "field 'llMine1' and method 'onClick'");
        target.llMine1 = Utils.castView(view, R.id.ll_mine1, "field 'llMine1'", ColorLinearLayout.class);
        viewMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llBottom1 = Utils.findRequiredViewAsType(source, R.id.ll_bottom1, "field 'llBottom1'", ColorLinearLayout.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", ColorRelativeLayout.class);
        target.ivTvMessage = Utils.findRequiredViewAsType(source, R.id.iv_tv_message, "field 'ivTvMessage'", ImageView.class);
    }

    /**
     * Clears the activity's view fields and detaches the listeners so the views no longer call
     * back into the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        BaseMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so a second call to unbind fails at the null
        // check above instead of running again.
        this.target = null;

        target.rlContent = null;
        target.ivFirst1 = null;
        target.tvFirst1 = null;
        target.llFirst1 = null;
        target.ivVideo1 = null;
        target.tvVideo1 = null;
        target.llVideo1 = null;
        target.ivTimeChain1 = null;
        target.tvTimeChain1 = null;
        target.llTimeChain = null;
        target.ivSubscription = null;
        target.tvSubscription = null;
        target.llivSubscription = null;
        target.ivMine1 = null;
        target.tvMine1 = null;
        target.llMine1 = null;
        target.llBottom1 = null;
        target.drawerLayout = null;
        target.ivTvMessage = null;

        // Listeners are removed through the saved view fields, not through the target's fields,
        // which were already set to null above.
        viewFirst.setOnClickListener(null);
        viewFirst = null;
        viewVideo.setOnClickListener(null);
        viewVideo = null;
        viewTimeChain.setOnClickListener(null);
        viewTimeChain = null;
        viewSubscription.setOnClickListener(null);
        viewSubscription = null;
        viewMine.setOnClickListener(null);
        viewMine = null;
    }
}
