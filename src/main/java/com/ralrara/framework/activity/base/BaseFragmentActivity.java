/*
 * Sets the theme in onCreate before super.onCreate, registers the activity, and applies the grey
 * filter last on the decor view. onDestroy unregisters before the framework teardown.
 * refreshDayNight lets a live screen switch theme without being recreated.
 */
package com.ralrara.framework.activity.base;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.util.PreferenceUtil;

import theme.ThemeUtil;

/**
 * Activity 基类：按日夜间设置选主题，并在 NyApplication 的页面列表中登记/注销，
 * 日夜间切换时由 NyApplication.checkDayNight 调用 refreshDayNight 换肤。
 */
public class BaseFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must run before super.onCreate and any inflation, or the views use the manifest
        // theme.
        setTheme(dayNightTheme());
        super.onCreate(savedInstanceState);
        NyApplication.getInstance().registerActivity(this);
        applyGreyTheme();
    }

    /**
     * 启动页下发灰色主题（app_theme_force 且 app_theme_type 为 2）时，整页去色显示。
     */
    private void applyGreyTheme() {
        if (PreferenceUtil.getInstance().getBoolean("app_theme_force", false) && PreferenceUtil.getInstance().getInt("app_theme_type", 0) == 2) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns every color grey. The filter is set on a hardware layer of the
            // decor view, so it covers everything the window draws.
            matrix.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    @Override
    protected void onDestroy() {
        NyApplication.getInstance().unRegisterActivity(this);
        super.onDestroy();
    }

    /**
     * 按当前日夜间设置切换主题，并让页面上的换肤控件重新取色。
     */
    public void refreshDayNight() {
        // setTheme alone does not restyle existing views, so the decor view and the new theme are
        // then passed to ThemeUtil.applyTheme.
        setTheme(dayNightTheme());
        ThemeUtil.applyTheme(getWindow().getDecorView(), getTheme());
    }

    private int dayNightTheme() {
        return PreferenceUtil.getInstance().getBoolean("isDayNight", false) ? R.style.AppThemeNight : R.style.AppThemeDay;
    }
}
