/*
 * Binds the list activity's header title view to its headTitle field and clears that field in
 * unbind.
 */
package com.ralrara.framework.activity.firstpage.listPage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class DuChuangDuChuangActivity2_ViewBinding implements Unbinder {
    private DuChuangDuChuangActivity2 target;

    /**
     * Uses the decor view as the root, so head_title may be anywhere in the window's hierarchy.
     */
    @UiThread
    public DuChuangDuChuangActivity2_ViewBinding(DuChuangDuChuangActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Throws if head_title is missing or is not a ColorTextView.
     */
    @UiThread
    public DuChuangDuChuangActivity2_ViewBinding(DuChuangDuChuangActivity2 target, View source) {
        this.target = target;

        target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", ColorTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DuChuangDuChuangActivity2 target = this.target;
        // A second unbind fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headTitle = null;
    }
}
