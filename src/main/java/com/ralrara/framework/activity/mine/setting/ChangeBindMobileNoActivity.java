/*
 * Keeps the whole bind-mobile flow from the parent and only changes the header text after the
 * parent has set up its views.
 */
package com.ralrara.framework.activity.mine.setting;

import android.os.Bundle;

/**
 * 修改手机号&换绑：与绑定手机号同一流程（新号码 + 短信验证码提交绑定），只是标题不同。
 */
public class ChangeBindMobileNoActivity extends BindMobileNoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headTitle.setText("更换手机号");
    }
}
