/*
 * An image view that keeps the theme attributes its layout used for background and image source,
 * and re-resolves both against any theme passed to setTheme.
 */
package com.ralrara.framework.colorUI.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;

import theme.ThemeUtil;

/**
 * 日夜间换肤的 ImageView：背景与图片随主题切换。
 */
public class ColorImageView extends ImageView implements ThemeUtil.Themeable {

    private final int backgroundAttr;
    private final int srcAttr;

    public ColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeUtil.attrOf(attrs, "background");
        // Only this two-argument constructor exists, so the view must be built with attributes, as
        // layout inflation does.
        srcAttr = ThemeUtil.attrOf(attrs, "src");
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        ThemeUtil.applyBackground(this, theme, backgroundAttr);
        ThemeUtil.applyImage(this, theme, srcAttr);
    }
}
