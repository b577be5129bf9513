/*
 * Re-applies theme attributes to views. applyTheme walks a view tree and passes the theme to each
 * Themeable. The apply helpers let such a view resolve an attribute id, found once from its layout
 * with attrOf, against whichever theme is current. An id of 0 means nothing to apply, so views
 * without a theme reference keep what they have.
 */
package theme;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 日夜间换肤：布局里以 "?attr/..." 引用主题属性的背景、文字颜色、图片，在切换主题后按新主题重新取值。
 */
public class ThemeUtil {

    /**
     * Namespace of the android: layout attributes that attrOf reads.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * 可换肤的控件（colorUI.widget 下的 Color* 控件）。
     */
    public interface Themeable {
        void setTheme(Resources.Theme theme);
    }

    /**
     * 对 view 及其全部子控件应用主题。
     */
    public static void applyTheme(View view, Resources.Theme theme) {
        // A view gets the theme before its children, and a Themeable ViewGroup still has its
        // children visited.
        if (view instanceof Themeable) {
            ((Themeable) view).setTheme(theme);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recurses as deep as the view tree goes.
                applyTheme(group.getChildAt(i), theme);
            }
        }
    }

    /**
     * 布局属性 android:name 为主题属性引用（"?attr/..."）时返回该属性 id，否则返回 0。
     */
    public static int attrOf(AttributeSet attrs, String name) {
        String value = attrs == null ? null : attrs.getAttributeValue(ANDROID_NS, name);
        // In a compiled layout a theme reference reads as "?" followed by the attribute id in
        // decimal, which parseInt turns back into the id. Any other value, a missing attribute or
        // a null AttributeSet gives 0. Non-numeric text after "?" throws NumberFormatException.
        return value != null && value.startsWith("?") ? Integer.parseInt(value.substring(1)) : 0;
    }

    public static void applyBackground(View view, Resources.Theme theme, int attr) {
        if (attr != 0) {
            // Resolved in the given theme, not the view's own context, so the newly chosen theme
            // applies; the TypedArray is recycled after the single read.
            TypedArray a = theme.obtainStyledAttributes(new int[]{attr});
            view.setBackground(a.getDrawable(0));
            a.recycle();
        }
    }

    public static void applyTextColor(TextView view, Resources.Theme theme, int attr) {
        if (attr != 0) {
            TypedArray a = theme.obtainStyledAttributes(new int[]{attr});
            view.setTextColor(a.getColorStateList(0));
            a.recycle();
        }
    }

    public static void applyImage(ImageView view, Resources.Theme theme, int attr) {
        if (attr != 0) {
            TypedArray a = theme.obtainStyledAttributes(new int[]{attr});
            view.setImageDrawable(a.getDrawable(0));
            a.recycle();
        }
    }
}
