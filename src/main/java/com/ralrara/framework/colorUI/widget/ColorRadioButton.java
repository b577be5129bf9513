/*
 * Radio button whose background and text colour ThemeUtil re-applies on every setTheme call.
 */
package com.ralrara.framework.colorUI.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.RadioButton;

import theme.ThemeUtil;

/**
 * 日夜间换肤的 RadioButton：背景与文字颜色随主题切换。
 */
public class ColorRadioButton extends RadioButton implements ThemeUtil.Themeable {

    private final int backgroundAttr;
    private final int textColorAttr;

    /**
     * Both attributes come from the same inflation AttributeSet and are read only here, so
     * setTheme always works from what the layout declared.
     */
    public ColorRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeUtil.attrOf(attrs, "background");
        textColorAttr = ThemeUtil.attrOf(attrs, "textColor");
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        ThemeUtil.applyBackground(this, theme, backgroundAttr);
        ThemeUtil.applyTextColor(this, theme, textColorAttr);
    }
}
