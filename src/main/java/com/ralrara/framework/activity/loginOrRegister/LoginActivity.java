/*
 * Shows a login screen where the user types an account and password, sends them to the login
 * endpoint and, on success, stores the returned profile in preferences and closes.
 * PhoneTextWatcher replays every edit of the account field into the mobile field, which login()
 * and the register button read instead of the field's text. onCreate must bind the views before
 * initViews() uses them. A successful login also posts a login_state event on EventBus, and this
 * screen's own onEvent handles it by finishing.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.model.LoginBean;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.util.InputValidator;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.widgit.Progress;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import api.ApiConstants;

/**
 * 用户登录
 */
public class LoginActivity extends BaseFragmentActivity {


    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.tv_regist_prof)
    TextView tvRegistProf;
    @BindView(R.id.img_login_weixin)
    ImageView imgLoginWeixin;
    @BindView(R.id.img_login_qq)
    ImageView imgLoginQq;
    @BindView(R.id.img_login_weibo)
    ImageView imgLoginWeibo;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.togglePwd)
    ToggleButton togglePwd;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    private Context context;
    private Progress progress;

    //用戶輸入的賬號
    private String mobile = "";
    // 用于界面展示的手機號
    private String displayMobile = "";
    private boolean fromSubscribe;
    /**
     * Holds the latest login call so onDestroy can cancel it while it is still in flight; each new
     * attempt replaces it.
     */
    private Call loginRequest;
    private Call pendingRequest;


    /**
     * Validates the account, builds the form and handles the reply; T only types the callback, and
     * onSuccess casts the result back to LoginBean because LoginBean.class is what the client is
     * asked to parse.
     */
    private <T> void login() {
        // A result of 0 is treated as an invalid account: a toast is shown and no request is sent.
        if (InputValidator.checkAccountType(context, mobile) == 0) {
            ToastHelper.showToast(this, "手機號或郵箱出錯,請重新輸入");
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("username", mobile);
        // The password is read from the field at call time, while the username comes from mobile
        // as kept by PhoneTextWatcher.
        param.put("password", etPsw.getText().toString());
        if (progress != null) {
            progress.show();
        }

        String url = ApiUrls.getApiUrl(ApiConstants.LOGIN);
        loginRequest = NetworkClient.getInstance(context).getParsed(url, LoginBean.class,
                param, new NetworkClient.ResultCallback<T>() {
                    @Override
                    public void onSuccess(T object) {
                        if (progress != null) {
                            progress.dismiss();
                        }
                        LoginBean response = (LoginBean) object;
                        // Only code 0 counts as success; any other code shows the server's msg
                        // text.
                        if (response.code == 0) {
                            //登录成功，保存本地
                            PreferenceUtil.getInstance().putString("showMobile", displayMobile);
                            PreferenceUtil.getInstance().putBoolean("thirdLogin",false);
                            PreferenceUtil.getInstance().putString("mobile", response.data.phoneNumber);
                            PreferenceUtil.getInstance().putString("nickName", response.data.nickname);
                            PreferenceUtil.getInstance().putString("id", "" + response.data.userid);
                            PreferenceUtil.getInstance().saveAvatar(response.data.avatar);
                            // The login_state tag is what onEvent listens for, so this screen is
                            // asked to finish both by the event and by the direct finish() below.
                            EventBus.getDefault().post(new PermissionEvent("dc_accout_login", "login_state"));
                            LoginActivity.this.finish();
                        } else {
                            ToastHelper.showToast(NyApplication.getInstance(), response.msg);
                        }

                    }

                    @Override
                    public void onError(String msg, int code) {
                        if (progress != null) {
                            progress.dismiss();
                        }
                        // Every failure shows the same no-network message; msg and code are not
                        // shown to the user.
                        ToastHelper.showToastRes(NyApplication.getInstance(), R.string.no_network_exception);
                    }
                });

    }


    /**
     * Dispatches on loginType; only the "11" branch exists, so any other value makes the login
     * button do nothing.
     */
    private void onLoginClick() {
        switch (loginType) {
            case "11":
                login();
                break;

        }
    }


    private void initViews() {
        context = this;
        progress = new Progress(context, "");

        etTel.addTextChangedListener(new PhoneTextWatcher());
        etTel.setText(displayMobile);
        // Places the cursor after any prefilled text.
        etTel.setSelection(etTel.length());

        // The extra defaults to an empty string, so a missing from_click key simply leaves
        // fromSubscribe false.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("from_click", "").equals("subscribe_bt_click")) {
            fromSubscribe = true;
        }


        //是否显示密码
        togglePwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checked shows the password as plain text; unchecked masks it again.
            if (isChecked) {
                etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

    }

    @OnClick({R.id.iv_close, R.id.user_tv_forget, R.id.user_tv_regist, R.id.btn_login, R.id.iv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Clearing the field runs PhoneTextWatcher, which empties mobile, disables the
                // login button and hides this icon.
                etTel.setText("");
                break;
            case R.id.iv_close:
                LoginActivity.this.finish();
                break;
            case R.id.user_tv_forget:
                startActivity(new Intent(context, ForgetPasswordActivity.class));
                break;
            case R.id.user_tv_regist:
                Intent intent = new Intent(context, RegisterActivity.class);
                // Passes the account typed so far so registration can start with it.
                intent.putExtra("mobile", mobile);
                startActivity(intent);
                break;
            case R.id.btn_login:
                onLoginClick();
                break;
        }
    }

    /**
     * Starts as the mobile type so the login button calls login(); the constant below is a
     * compile-time constant, so declaring it later does not leave this field null.
     */
    private String loginType = LOGIN_TYPE_MOBILE;

    private final static String LOGIN_TYPE_MOBILE = "11";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EventBus.getDefault().register(this);
        // Binding must follow setContentView so the views exist, and precede initViews, which uses
        // them.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (loginRequest != null) {
            loginRequest.cancel();
        }
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }


    @Subscribe
    public void onEvent(PermissionEvent event) {
        // Only the login_state tag closes the screen; other PermissionEvents are ignored.
        if ("login_state".equals(event.getTag())) {
            finish();
        }
    }


    /**
     * Keeps mobile in step with the account field by applying each removed and inserted span to
     * it, then writes mobile back into the field.
     */
    class PhoneTextWatcher implements TextWatcher {

        /**
         * The value last written back into the field, used to recognise the repeat callback that
         * setText triggers.
         */
        private String lastText = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The login button is enabled only while mobile is non-empty; the delete icon shows
            // only while the field has text.
            btnLogin.setEnabled(isMobileEntered());
            if (s.toString().length() == 0) {
                ivDelete.setVisibility(View.GONE);
            } else {
                ivDelete.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The setText at the end of this method fires onTextChanged again; when that text
            // equals what was just written, returning here stops the loop.
            if (s.toString().equals(lastText)) {
                return;
            }
            // Removes the replaced span; e.g. mobile "1234" with start 3 and before 1 becomes
            // "123".
            if (before > 0) {
                String s1 = mobile.substring(start, start + before);
                // 把输入的这部分文字删掉
                mobile = mobile.substring(0, start) + mobile.substring(start + before);
            }
            // Inserts the typed characters at the same offset; e.g. mobile "123" with start 3,
            // count 1 and s "1234" becomes "1234".
            if (count > 0) {
                CharSequence s1 = s.subSequence(start, start + count);
                StringBuilder sb = new StringBuilder(mobile);
                sb.insert(start, s1);
                mobile = sb.toString();
            }
            // lastText is set before setText so the nested callback matches it and returns early.
            lastText = mobile;
            etTel.setText(lastText);
            etTel.setSelection(lastText.length());
        }

        /**
         * Replaces indices 3 to 6 with '*'; e.g. "12345678901" becomes "123****8901", "12345"
         * becomes "123**", and text of three characters or fewer is unchanged.
         */
        private String maskMiddle(String text) {
            char chars[] = new String(text).toCharArray();
            char replacement = '*';
            for (int i = 0; i < chars.length; i++) {
                // 电话号码中间四位设置为*。4<=N<=7
                if (i >= 3 && i <= 6) {
                    chars[i] = replacement;
                }
            }
            return new String(chars);
        }
    }

    public boolean isMobileEntered() {
        return !TextUtils.isEmpty(mobile);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so each visible period is
        // reported as one page session.
        LoadTimeReporter.getInstance().onPageEnd(this, "LoginActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoadTimeReporter.getInstance().onPageStart(this, "LoginActivity");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
