/*
 * ButterKnife binding for NickNameChangeActivity. It fills headTitle, ivClose and edtNickName from
 * the root view. Clicks on iv_close, rl_btn and tv_save go through debouncing listeners to the
 * activity's single onClick, which must tell them apart by view id. unbind nulls the three fields,
 * removes all three listeners, and throws if called twice.
 */
package com.ralrara.framework.activity.mine.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;

public class NickNameChangeActivity_ViewBinding implements Unbinder {
    private NickNameChangeActivity target;

    /**
     * Listener holders kept for unbind; rl_btn and tv_save have no field in the activity, so these
     * are the only references used to detach their listeners.
     */
    private View ivCloseView;
    private View rlBtnView;
    private View tvSaveView;

    @UiThread
    public NickNameChangeActivity_ViewBinding(NickNameChangeActivity target) {
        // Binds against the decor view of the activity's window, so the content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        NickNameChangeActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.headTitle = null;
        target.ivClose = null;
        target.edtNickName = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        rlBtnView.setOnClickListener(null);
        rlBtnView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }

    @UiThread
    public NickNameChangeActivity_ViewBinding(final NickNameChangeActivity target, View source) {
        
        this.target = target;
        
        target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
        View closeView = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        // ivClose is assigned as a plain View, with no cast to a narrower type.
        target.ivClose = closeView;
        ivCloseView = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View closeView) {
                target.onClick(closeView);
            }
        });
        target.edtNickName = Utils.findRequiredViewAsType(source, R.id.edit_nick_name, "field 'edtNickName'", EditText.class);
        // rl_btn is bound for its click only; if the view is missing from the layout, the lookup
        // throws.
        rlBtnView = Utils.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
        rlBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View rlBtnView) {
                target.onClick(rlBtnView);
            }
        });
        tvSaveView = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        tvSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View tvSaveView) {
                target.onClick(tvSaveView);
            }
        });
    }
}
