/*
 * Binds a mobile number to the account in two steps. requestSmsCode checks the number and asks the
 * server to send a code, then starts a resend countdown on tvGetSms if the server accepts.
 * validateAndBind checks the number and the code, and bindMobile posts both. A successful bind
 * stores the number in preferences under mobile, opens PersonalSettingsActivity and finishes this
 * screen. The context field is set in initView, so validation and requests depend on onCreate
 * having run; onDestroy cancels the countdown and the SMS request.
 */
package com.ralrara.framework.activity.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.ralrara.framework.activity.mine.PersonalSettingsActivity;
import com.ralrara.framework.colorUI.widget.ColorEditText;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.RegisterBean;
import com.ralrara.framework.util.InputValidator;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.widgit.TimeCount;

import java.util.HashMap;

import okhttp3.Call;

import api.ApiConstants;

public class BindMobileNoActivity  extends BaseFragmentActivity {
    @BindView(R.id.et_tel)
    ColorEditText etTel;
    @BindView(R.id.et_sms)
    ColorEditText etSms;
    @BindView(R.id.tv_get_sms)
    TextView tvGetSms;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.head_title)
    TextView headTitle;

    /**
     * Set to this activity in initView and used for validation, requests and the countdown.
     */
    private Context context;
    private TimeCount timeCount;
    /**
     * Held so onDestroy can cancel an SMS request that is still running.
     */
    private Call smsCall;
    private Call pendingCall;

    private void validateAndBind() {
        // The checks run in order and stop at the first failure, so the number is judged before
        // the code; bindMobile runs only when both pass.
        if (!InputValidator.checkMobile(context, etTel.getText().toString())) {
            return;
        }

        if (!InputValidator.checkSmsCode(context, etSms.getText().toString())) {
            return;
        }

        bindMobile();
    }

    private <T> void bindMobile() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", etTel.getText().toString());
        params.put("validCode", etSms.getText().toString());

        NetworkClient.getInstance(context)
                .postForm(ApiUrls.getApiUrl(ApiConstants.BIND_MOBILE_URL), params, new NetworkClient.ResultCallback<String>() {

                    @Override
                    public void onSuccess(String s) {
                        LogUtil.log("BindMobile", "doBindMobile=" + s.toString());
                        Gson gson = NetworkClient.getInstance(BindMobileNoActivity.this).getGson();
                        try {
                            // The raw string is parsed with the client's Gson, and any exception
                            // inside this try, whether from parsing or from starting the next
                            // screen, shows the generic data-error toast.
                            RegisterBean bean = gson.fromJson(s, RegisterBean.class);
                            if (bean.code == 0) {
                                // The stored number is read from etTel when the response arrives,
                                // not captured when the request was sent.
                                PreferenceUtil.getInstance().putString("mobile", etTel.getText().toString());
                                Intent intent = new Intent(context, PersonalSettingsActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastHelper.showSafeLongTextToast(NyApplication.getInstance(), bean.msg);
                            }
                        } catch (Exception e) {
                            ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.dataError);
                        }
                    }

                    @Override
                    public void onError(String error, int type) {
                        // Network failures are only logged, and nothing is shown on screen.
                        LogUtil.log("BindMobile", error.toString());
                    }
                });
    }

    private <T> void requestSmsCode() {
        String mobile = etTel.getText().toString();

        // Only the number is checked here, because the code field is not needed to request a code.
        if (!InputValidator.checkMobile(context, mobile)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", "2");

        smsCall = NetworkClient.getInstance(context)
                .postForm(ApiUrls.getApiUrl(ApiConstants.SEND_SMS_CODE_URL), params, new NetworkClient.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtil.log("BindMobile", s.toString());
                        Gson gson = NetworkClient.getInstance(BindMobileNoActivity.this).getGson();
                        try {
                            BaseRespone bean = gson.fromJson(s, BaseRespone.class);
                            if (bean.code == 0) {
                                // The countdown starts only after the server accepts, so a
                                // rejected or failed request starts no timer on tvGetSms.
                                startCountDown();
                            } else {
                                ToastHelper.showSafeLongTextToast(NyApplication.getInstance(), bean.msg);
                            }
                        } catch (Exception e) {
                            ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.dataError);
                        }
                    }

                    @Override
                    public void onError(String error, int type) {
                        LogUtil.log("BindMobile", error.toString());
                    }
                });


    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile_no);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        context = this;
        headTitle.setText(R.string.bind_phone);

    }


    public void startCountDown() {
        // Any running countdown is cancelled first, so two TimeCount instances do not drive
        // tvGetSms at once.
        if (timeCount != null) {
            timeCount.cancelTimeCount();
        }
        timeCount = new TimeCount(61000, 1000, context, tvGetSms);
        timeCount.startTimeCount();
    }

    public void cancelCountDown() {
        if (timeCount != null) {
            try {
                timeCount.cancelTimeCount();
                // timeCount is reset only if cancelTimeCount returns normally; after an exception
                // the old instance is kept and the exception is logged.
                timeCount = null;
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDown();
        if (smsCall != null) {
            smsCall.cancel();
        }
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

    @OnClick({R.id.tv_get_sms, R.id.btn_submit, R.id.rl_btn})
    public void onClick(View view) {
        // rl_btn finishes the screen, tv_get_sms requests a code and btn_submit validates and
        // binds; other ids do nothing.
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_get_sms:
                requestSmsCode();
                break;
            case R.id.btn_submit:
                validateAndBind();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoadTimeReporter.getInstance().onPageStart(this,"BindMobileNoActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LoadTimeReporter.getInstance().onPageEnd(this,"BindMobileNoActivity");
    }
}
