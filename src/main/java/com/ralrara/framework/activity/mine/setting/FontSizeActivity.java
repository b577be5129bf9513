package com.ralrara.framework.activity.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.hkcd.news.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.util.PreferenceUtil;

/**
 * 字体大小选择页：选中后以结果码 1076 返回，extra "type" 为 CKFontSizeKeySmall/Normal/Big
 */
public class FontSizeActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_font_size);
        RadioGroup rgFontSize = findViewById(R.id.rg_font_size);
        String viewFontMode = PreferenceUtil.getInstance().getString("ViewFontMode", "CKFontSizeKeySmall");
        if ("CKFontSizeKeyNormal".equals(viewFontMode)) {
            rgFontSize.check(R.id.rb_middle);
        } else if ("CKFontSizeKeyBig".equals(viewFontMode)) {
            rgFontSize.check(R.id.rb_large);
        } else {
            rgFontSize.check(R.id.rb_small);
        }
        rgFontSize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String type = "CKFontSizeKeySmall";
                if (checkedId == R.id.rb_middle) {
                    type = "CKFontSizeKeyNormal";
                } else if (checkedId == R.id.rb_large) {
                    type = "CKFontSizeKeyBig";
                }
                setResult(1076, new Intent().putExtra("type", type));
                finish();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
