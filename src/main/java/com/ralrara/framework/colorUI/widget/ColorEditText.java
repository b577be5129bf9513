/*
 * A text field that switches its right compound drawable between a clear icon and the drawable it
 * started with, depending on whether it has text. Tapping the clear icon empties the field. A text
 * watcher updates the icon after every edit, and setTheme reapplies background and text colour
 * from attributes read at construction.
 */
package com.ralrara.framework.colorUI.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import theme.ThemeUtil;

/**
 * 日夜间换肤的 EditText：背景与文字颜色随主题切换；有内容时右侧显示清除图标，点击清空（可关闭）。
 */
public class ColorEditText extends EditText implements ThemeUtil.Themeable {

    private final int backgroundAttr;
    private final int textColorAttr;
    private final Drawable clearIcon;
    private final Drawable rightDrawable;
    private boolean showClearIcon = true;

    public ColorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeUtil.attrOf(attrs, "background");
        textColorAttr = ThemeUtil.attrOf(attrs, "textColor");
        // The layout's right drawable is saved before any change, so it can be restored when the
        // field is empty or the clear icon is turned off.
        rightDrawable = getCompoundDrawables()[2];
        clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is sized to the text size in pixels; for example, 42px text gives a 42x42 icon.
        int size = (int) getTextSize();
        clearIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Run once so prefilled text shows the icon from the start.
        updateClearIcon();
    }

    public void setShowClearIcon(boolean show) {
        showClearIcon = show;
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // The other three sides are passed through unchanged; only the right slot is chosen.
        setCompoundDrawables(drawables[0], drawables[1], showClearIcon && length() > 0 ? clearIcon : rightDrawable, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only when the clear icon is the one shown, compared by identity, and the finger
        // lifts within the icon's width of the right padding edge. With width 600, padding 20 and
        // icon 42, that means x >= 538.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearIcon
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            // Clearing fires the watcher, which swaps the original right drawable back in.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        ThemeUtil.applyBackground(this, theme, backgroundAttr);
        ThemeUtil.applyTextColor(this, theme, textColorAttr);
    }
}
