/*
 * Offers three font sizes as radio buttons, preselecting the stored "ViewFontMode" value, and
 * returns the new choice as soon as one is tapped.
 */
package com.ralrara.framework.activity.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.hkcd.news.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.util.PreferenceUtil;

/**
 * 字体大小：选中后以 resultCode 1076 把字体键（extra "type"）交回调用页（requestCode 1075），由调用页保存并应用。
 */
public class FontSizeActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_font_size);
        RadioGroup rgFontSize = findViewById(R.id.rg_font_size);
        // Any stored value other than the Normal and Big keys, including the default, preselects
        // small.
        String viewFontMode = PreferenceUtil.getInstance().getString("ViewFontMode", "CKFontSizeKeySmall");
        if (viewFontMode.equals("CKFontSizeKeyNormal")) {
            rgFontSize.check(R.id.rb_middle);
        } else if (viewFontMode.equals("CKFontSizeKeyBig")) {
            rgFontSize.check(R.id.rb_large);
        } else {
            rgFontSize.check(R.id.rb_small);
        }
        // The listener is attached after the initial check, so the preselection does not
        // immediately return a result and close the screen.
        rgFontSize.setOnCheckedChangeListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this way sets no result, so the caller receives the standard cancelled
                // code.
                finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than middle or large falls back to the small key, the same default used
        // when reading the preference.
        String type = "CKFontSizeKeySmall";
        if (checkedId == R.id.rb_middle) {
            type = "CKFontSizeKeyNormal";
        } else if (checkedId == R.id.rb_large) {
            type = "CKFontSizeKeyBig";
        }
        Intent intent = new Intent();
        intent.putExtra("type", type);
        setResult(1076, intent);
        finish();
    }
}
