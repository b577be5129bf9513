/*
 * Presents a bottom-anchored font size picker with three radio choices. init binds the views with
 * ButterKnife and preselects the choice stored under the ViewFontMode preference. Only after that
 * does it attach the caller's change listener, so restoring the saved choice does not notify the
 * caller. The cancel control dismisses the dialog.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorRadioButton;
import com.ralrara.framework.util.PreferenceUtil;

public class FontSizeDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.rg_font_size)
    RadioGroup rgFontSize;
    @BindView(R.id.rb_small)
    public ColorRadioButton rbSmall;
    @BindView(R.id.rb_middle)
    public ColorRadioButton rbMiddle;
    @BindView(R.id.rb_large)
    public ColorRadioButton rbLarge;

    /**
     * cancle is unboxed, so passing null throws. Back-key cancel is always off, while cancel by an
     * outside touch follows the flag.
     */
    public FontSizeDialog(Context context, RadioGroup.OnCheckedChangeListener fontChangeListener,Boolean cancle ) {
        super(context, R.style.MyDialogStyle);
        init(fontChangeListener);
        setCancelable(false);
        setCanceledOnTouchOutside(cancle);
    }

    private void init(RadioGroup.OnCheckedChangeListener fontChangeListener) {
        setContentView(R.layout.dialog_font_size);
        ButterKnife.bind(this);
        String viewFontMode = PreferenceUtil.getInstance().getString("ViewFontMode", "CKFontSizeKeySmall");
        // Unknown or missing values fall through to the small option. For example,
        // "CKFontSizeKeyNormal" checks rb_middle and "CKFontSizeKeyBig" checks rb_large.
        switch (viewFontMode) {
            case "CKFontSizeKeySmall":
            default:
                rgFontSize.check(R.id.rb_small);
                break;
            case "CKFontSizeKeyNormal":
                rgFontSize.check(R.id.rb_middle);
                break;
            case "CKFontSizeKeyBig":
                rgFontSize.check(R.id.rb_large);
                break;
        }
        rgFontSize.setOnCheckedChangeListener(fontChangeListener);
    }

    @Override
    @OnClick(R.id.btn_cancel)
    public void onClick(View view) {
        dismiss();
        int viewID = view.getId();
        switch (viewID) {
            case R.id.btn_cancel:
                dismiss();
                break;

        }
    }

    @Override
    public void show() {
        // Window attributes are applied after super.show has created the window, and only when the
        // dialog was hidden. Bottom gravity, full width and height, and zero decor padding make
        // the content reach the screen edges.
        if (!super.isShowing()) {
            super.show();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;//设置高度
            getWindow().getDecorView().setPadding(0, 0, 0, 0);//去除边距
            getWindow().setAttributes(layoutParams);
        }

    }

}
