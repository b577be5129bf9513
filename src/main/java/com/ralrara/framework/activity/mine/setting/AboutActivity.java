/*
 * Shows the about screen. After binding its views, it sets the title and a version line built from
 * the installed version name. It opens the user agreement or the privacy policy in
 * NormalWebActivity and closes on the back control. Page start and end are reported to
 * LoadTimeReporter under one fixed page name in onResume and onPause.
 */
package com.ralrara.framework.activity.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.DeviceUtils;
import com.hkcd.news.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.util.LoadTimeReporter;

import api.ApiConstants;

public class AboutActivity extends BaseFragmentActivity {


    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.tv_my_version)
    TextView tvMyVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        // Binding has to run before updateVersionText, which writes to headTitle and tvMyVersion.
        ButterKnife.bind(this);

        updateVersionText();

    }

    private void updateVersionText() {
        headTitle.setText(R.string.about_cloud);
        String version = DeviceUtils.getVersionName(this);
        // The text is a fixed prefix followed directly by whatever DeviceUtils returns as the
        // version name.
        tvMyVersion.setText("当前版本：V"+version);
    }

    @OnClick({R.id.rl_btn,R.id.tv_agreement_project,R.id.tv_agreement_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement_user:
                // Both agreement links launch NormalWebActivity with the extras mUrl, data and
                // mTitle, and data is always an empty string.
                Intent intent = new Intent(AboutActivity.this,NormalWebActivity.class);
                intent.putExtra("mUrl", ApiConstants.USER_AGREEMENT_URL);
                intent.putExtra("data", "");
                intent.putExtra("mTitle", "示例软件用户服务协议");
                startActivity(intent);
                break;
            case R.id.tv_agreement_project:
                Intent intent2 = new Intent(AboutActivity.this,NormalWebActivity.class);
                intent2.putExtra("mUrl", ApiConstants.PRIVACY_POLICY_URL);
                intent2.putExtra("data", "");
                intent2.putExtra("mTitle", "示例用户隐私保护政策");
                startActivity(intent2);
                break;
            case R.id.rl_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause uses the same label, so the start and end reports pair up.
        LoadTimeReporter.getInstance().onPageStart(this,"AboutActivity_关于");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LoadTimeReporter.getInstance().onPageEnd(this,"AboutActivity_关于");
    }
}
