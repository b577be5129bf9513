/*
 * Linear layout whose background ThemeUtil re-applies on each setTheme call.
 */
package com.ralrara.framework.colorUI.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import theme.ThemeUtil;

/**
 * 日夜间换肤的 LinearLayout：背景随主题切换。
 */
public class ColorLinearLayout extends LinearLayout implements ThemeUtil.Themeable {

    private final int backgroundAttr;

    /**
     * The only constructor, so the view is built from XML or with an explicit AttributeSet; the
     * background attribute is read here and never again.
     */
    public ColorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeUtil.attrOf(attrs, "background");
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        ThemeUtil.applyBackground(this, theme, backgroundAttr);
    }
}
