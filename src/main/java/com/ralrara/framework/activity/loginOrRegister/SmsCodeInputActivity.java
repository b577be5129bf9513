/*
 * Signs a user in with a phone number and an SMS code. The number comes from the "mobile" intent
 * extra; onCreate binds the views, shows the number masked and starts the resend countdown at
 * once. The code field enables the login button only when it holds six characters. Login posts the
 * number and code to the SMS login endpoint, and on code 0 stores the returned profile and token
 * in preferences, posts a PermissionEvent and closes. The resend button asks for a new code and
 * restarts the countdown when that succeeds. onDestroy stops the timer and cancels any pending
 * login request.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.google.gson.Gson;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.LoginBean;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.util.InputValidator;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.TimeCount;
import com.ralrara.framework.widgit.VerifyCodeView;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import api.ApiConstants;

public class SmsCodeInputActivity extends BaseFragmentActivity {
    private Context context;
    private Progress progressDialog;

    /**
     * Kept so that onDestroy can cancel a login request still in flight; the resend request is not
     * stored anywhere.
     */
    Call loginCall;

    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    private String mobile;
    private TimeCount countdownTimer;
    @BindView(R.id.edt_verify)
    VerifyCodeView edtVerify;
    @BindView(R.id.tv_get_sms)
    TextView tvGetSms;
    @BindView(R.id.user_tv_login)
    TextView btnLogin;


    /**
     * T only types the callback, and the response is cast to LoginBean on the strength of the
     * LoginBean class passed to getParsed; passwd is sent empty and type is "1".
     */
    private <T> void submitLogin() {
        HashMap<String, String> parmMap = new HashMap<String, String>();
        parmMap.put("mobile", mobile);
        parmMap.put("validCode", edtVerify.getText());
        parmMap.put("passwd", "");
        parmMap.put("type", "1");
        if (progressDialog != null) {
            progressDialog.show();
        }
        loginCall = NetworkClient.getInstance(context).getParsed(ApiUrls.getApiUrl(ApiConstants.LOGIN_BY_SMS), LoginBean.class, parmMap, new NetworkClient.ResultCallback<T>() {
            @Override
            public void onSuccess(T response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                LoginBean loginBean = (LoginBean) response;
                // Code 0 means success; any other code shows the server's msg and leaves the
                // screen open so the user can try again.
                if (loginBean.code == 0) {
                    PreferenceUtil.getInstance().putString("showMobile", mobile);
                    // 登录成功后上报
                    LoadTimeReporter.getInstance().reportEvent(context, "which_accout_login_visit", "duchuang_mobilenum_login");
                    PreferenceUtil.getInstance().putBoolean("thirdLogin", false);

                    PreferenceUtil.getInstance().putString("mobile", loginBean.data.mobile);
                    PreferenceUtil.getInstance().putString("nickName", loginBean.data.nickName);
                    PreferenceUtil.getInstance().putString("id", loginBean.data.id + "");
                    PreferenceUtil.getInstance().putHeadImage(loginBean.data.headImg);
                    PreferenceUtil.getInstance().putString("token", loginBean.data.token);

                    // Posted only after the token and profile fields have been written, and just
                    // before the screen closes.
                    EventBus.getDefault().post(new PermissionEvent("dc_accout_login", "login_state"));

                    finish();
                } else {
                    ToastHelper.showSafeLongTextToast(NyApplication.getInstance(), loginBean.msg);
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The same no-network toast is shown whatever the errorCode is; the error text
                // goes only to the log.
                ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.no_network_exception);
                LogUtil.log("applog", error.toString());

            }

        });
    }

    /**
     * 获取验证码
     */
    private <T> void requestSmsCode() {
        // Copies the field into a local variable; if validation fails, the method returns before
        // the progress dialog is shown, so there is nothing to dismiss.
        String mobile = this.mobile;
        if (!InputValidator.validateAccount(context, mobile)) {
            return;
        }
        HashMap<String, String> parmMap = new HashMap<String, String>();
        parmMap.put("mobile", mobile);
        parmMap.put("type", "1");
        if (progressDialog != null) {
            progressDialog.show();
        }
        NetworkClient.getInstance(context).postForm(ApiUrls.getApiUrl(ApiConstants.SEND_SMS_CODE), parmMap, new NetworkClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Unlike login, this response arrives as a raw string and is parsed here;
                // malformed JSON is caught and shown as a data error. The countdown restarts only
                // on code 0.
                Gson gson = NetworkClient.getInstance(SmsCodeInputActivity.this).getGson();
                try {
                    BaseRespone addInviteCodeResponse = gson.fromJson(response, BaseRespone.class);
                    if (addInviteCodeResponse.code == 0) {
                        startCountdown();
                    } else {
                        ToastHelper.showSafeLongTextToast(NyApplication.getInstance(), addInviteCodeResponse.msg);
                    }
                } catch (Exception e) {
                    ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.dataError);
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                LogUtil.log("applog", error.toString());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.no_network_exception);
            }

        });
    }


    /**
     * A single handler serves all three bound views, dispatching on the view id.
     */
    @OnClick({R.id.iv_close, R.id.tv_get_sms, R.id.user_tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close://退出页面
                finish();
                break;
            case R.id.tv_get_sms://从新获取验证码
                requestSmsCode();
                break;
            case R.id.user_tv_login://登录
                submitLogin();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_sms_code_input);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because initViews uses tvMobile, edtVerify and
        // btnLogin.
        initViews();


        // 开始倒计时
        startCountdown();
    }

    private void initViews() {
        this.context = this;
        progressDialog = new Progress(context, "");
        mobile = getIntent().getStringExtra("mobile");
        // Expects the extra to be present and at least seven characters long, or substring throws.
        // For example, "13812345678" becomes "138" + "****" + "5678".
        String nomalMobile = mobile.substring(0, 3);
        String lastMobile = mobile.substring(7, mobile.length());
        nomalMobile = nomalMobile + "****" + lastMobile;
        //设置手机号
        tvMobile.setText(nomalMobile);
        //根据输入的验证码去操作
        edtVerify.setListener(new VerifyCodeView.OnTextChangListener() {
            @Override
            public void afterTextChanged(String line) {
                // Exactly six characters enables the button and any other length disables it, so a
                // partial code can't be submitted through the button.
                if (line.length() == 6) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
            }
        });
    }


    // 开始倒计时
    public void startCountdown() {
        // Cancels the previous timer first so that two countdowns never write to tvGetSms at the
        // same time.
        if (countdownTimer != null) {
            countdownTimer.cancelTimeCount();
        }
        // Runs for 61000 ms and ticks every 1000 ms, driving the tvGetSms text with the "S"
        // suffix.
        countdownTimer = new TimeCount(61000, 1000, context, tvGetSms, "S");
        countdownTimer.startTimeCount();
    }

    // 取消倒计时
    public void cancelCountdown() {
        if (countdownTimer != null) {
            // An exception from cancelling is only logged, and in that case the field keeps its
            // old timer.
            try {
                countdownTimer.cancelTimeCount();
                countdownTimer = null;
            } catch (Exception e) {
               LogUtil.logException(e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates tvGetSms once the screen is gone.
        cancelCountdown();

        if (loginCall != null) {
            loginCall.cancel();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onActivityStart in onResume under the same screen name.
        LoadTimeReporter.getInstance().onActivityStop(this, "SmsCodeInputActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoadTimeReporter.getInstance().onActivityStart(this, "SmsCodeInputActivity");
    }
}
