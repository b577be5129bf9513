/*
 * Binds FontSizeDialog's radio fields and its cancel click from a root view, and clears them again
 * in unbind. The one-argument constructor uses the dialog window's decor view as the root, so the
 * content view must already be set. Each lookup is required and throws when an id is missing or
 * has the wrong type.
 */
package com.ralrara.framework.widgit;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorRadioButton;

public class FontSizeDialog_ViewBinding implements Unbinder {
    private FontSizeDialog target;
    private View viewBtnCancel;

    @UiThread
    public FontSizeDialog_ViewBinding(FontSizeDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FontSizeDialog_ViewBinding(FontSizeDialog target, View source) {
        this.target = target;

        View view;
        target.rgFontSize = Utils.findRequiredViewAsType(source, R.id.rg_font_size, "field 'rgFontSize'", RadioGroup.class);
        target.rbSmall = Utils.findRequiredViewAsType(source, R.id.rb_small, "field 'rbSmall'", ColorRadioButton.class);
        target.rbMiddle = Utils.findRequiredViewAsType(source, R.id.rb_middle, "field 'rbMiddle'", ColorRadioButton.class);
        target.rbLarge = Utils.findRequiredViewAsType(source, R.id.rb_large, "field 'rbLarge'", ColorRadioButton.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        this.viewBtnCancel = view;
        // The debouncing wrapper ignores a rapid repeat click, so one burst of taps does not call
        // the dialog's onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FontSizeDialog target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rgFontSize = null;
            target.rbSmall = null;
            target.rbMiddle = null;
            target.rbLarge = null;
            // Removing the listener drops the anonymous listener's hold on the dialog.
            this.viewBtnCancel.setOnClickListener(null);
            this.viewBtnCancel = null;
        }
    }
}
