/*
 * Prefills an edit box from the "nickname" extra and lets the user clear it, back out, or save.
 * Saving finishes the screen with the trimmed text; nothing is stored here.
 */
package com.ralrara.framework.activity.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkcd.news.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;

/**
 * 修改昵称：保存时以 resultCode 1078 把新昵称（extra "nickname"）交回上一页，由上一页提交。
 */
public class NickNameChangeActivity extends BaseFragmentActivity {
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.iv_close)
    View ivClose;
    @BindView(R.id.edit_nick_name)
    EditText edtNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name_change);
        // Must follow setContentView so the annotated fields can be found, because headTitle is
        // used on the next line.
        ButterKnife.bind(this);
        headTitle.setText("修改昵称");
        String nickname = getIntent().getStringExtra("nickname");
        if (nickname != null) {
            edtNickName.setText(nickname);
            // Puts the cursor after the prefilled text.
            edtNickName.setSelection(edtNickName.getText().length());
        }
    }

    @OnClick({R.id.iv_close, R.id.rl_btn, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // The close icon only empties the box and does not leave the screen.
                edtNickName.setText("");
                break;
            case R.id.rl_btn:
                // Leaving this way sets no result, so the caller gets the cancelled code.
                finish();
                break;
            case R.id.tv_save:
                Intent intent = new Intent();
                // Trimming can leave an empty string, and that is returned as is.
                intent.putExtra("nickname", edtNickName.getText().toString().trim());
                setResult(1078, intent);
                finish();
                break;
        }
    }
}
