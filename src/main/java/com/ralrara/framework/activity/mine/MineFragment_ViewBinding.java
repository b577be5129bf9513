/*
 * Binds MineFragment's three header views and nine clickable rows from the fragment's inflated
 * layout, and sends every click to the fragment's single onClick. The three header ids are cast
 * into fragment fields and also given listeners; the nine rows only receive listeners. Each of the
 * twelve bound views is kept in this class so that unbind can detach all the listeners and clear
 * the three fragment fields. unbind works once; a second call throws.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.widgit.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    private View imgHeadPortraitView;
    private View tvUsernameView;
    private View tvDescribeView;
    private View myCollectView;
    private View videoManagerView;
    private View breakNewsView;
    private View settingsView;
    private View aboutView;
    private View contactUsView;
    private View privacyPolicyView;
    private View copyrightNoticeView;
    private View pactView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // The view is found once as a plain View and then cast, because the same object is needed
        // as the typed field and as the holder of the listener.
        View view = Utils.findRequiredView(source, R.id.img_head_portrait, "field 'imgHeadPortrait' and method 'onClick'");
        target.imgHeadPortrait = Utils.castView(view, R.id.img_head_portrait, "field 'imgHeadPortrait'", CircleImageView.class);
        imgHeadPortraitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every handler forwards the clicked view, so MineFragment.onClick can switch on
                // its id; the twelve ids here match the ids listed in its @OnClick.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'onClick'");
        target.tvUsername = Utils.castView(view, R.id.tv_username, "field 'tvUsername'", TextView.class);
        tvUsernameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe' and method 'onClick'");
        target.tvDescribe = Utils.castView(view, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
        tvDescribeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on the rows have no fragment field; only the listener is set, and this class
        // holds the sole reference used by unbind.
        view = Utils.findRequiredView(source, R.id.rl_my_collect, "method 'onClick'");
        myCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_video_manager, "method 'onClick'");
        videoManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_break_news, "method 'onClick'");
        breakNewsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_settings, "method 'onClick'");
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClick'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_contact_us, "method 'onClick'");
        contactUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_privacy_policy_statement, "method 'onClick'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_copyright_notice, "method 'onClick'");
        copyrightNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pact, "method 'onClick'");
        pactView = view;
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
        MineFragment target = this.target;
        // Nulling target first makes a second unbind fail here, before any view is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the three fields assigned in the constructor are cleared, because the nine rows
        // were never stored on the fragment.
        target.imgHeadPortrait = null;
        target.tvUsername = null;
        target.tvDescribe = null;

        // Each listener is removed before its reference is dropped, in the same order as binding,
        // so no view keeps a listener that captures the fragment.
        imgHeadPortraitView.setOnClickListener(null);
        imgHeadPortraitView = null;
        tvUsernameView.setOnClickListener(null);
        tvUsernameView = null;
        tvDescribeView.setOnClickListener(null);
        tvDescribeView = null;
        myCollectView.setOnClickListener(null);
        myCollectView = null;
        videoManagerView.setOnClickListener(null);
        videoManagerView = null;
        breakNewsView.setOnClickListener(null);
        breakNewsView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        contactUsView.setOnClickListener(null);
        contactUsView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
        copyrightNoticeView.setOnClickListener(null);
        copyrightNoticeView = null;
        pactView.setOnClickListener(null);
        pactView = null;
    }
}
