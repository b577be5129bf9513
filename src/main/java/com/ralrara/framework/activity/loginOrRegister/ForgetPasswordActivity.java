/*
 * Runs the password-reset screen: the user enters an account, requests a verification code, types
 * the code and a new password, and submits. The account field is masked by PhoneMaskWatcher, which
 * keeps the real characters in phone, so requestSmsCode and validateForm both read phone rather
 * than the field text. requestSmsCode makes a six-digit code locally, stores it in smsCode and
 * sends it with the request, and resetPassword posts only once the typed code equals that stored
 * value. A shared Progress dialog and two Call fields track requests in flight, which onDestroy
 * cancels along with the countdown timer.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.content.Context;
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
import com.google.gson.Gson;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.RegisterBean;
import com.ralrara.framework.util.InputValidator;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.TimeCount;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

import okhttp3.Call;

import api.ApiConstants;

public class ForgetPasswordActivity extends BaseFragmentActivity {

    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_sms)
    EditText etSms;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.tv_get_sms)
    TextView tvGetSms;
    @BindView(R.id.tv_regist_prof)
    TextView tvRegistProf;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.btn_login)
    TextView btnLogin;

    @BindView(R.id.togglePwd)
    ToggleButton togglePwd;
    /**
     * Flipped by each iv_select click: going from true to false sets the unselected icon, and
     * going back sets the selected one.
     */
    boolean agreed = true;
    private String account;
    /**
     * Real, unmasked account text kept in step by PhoneMaskWatcher; it starts empty so the
     * watcher's substring and insert calls always have a string to edit.
     */
    private String phone = "";
    private TimeCount countDownTimer;
    private Context context;
    private Progress progressDialog;

    /**
     * Shared by all three inputs, so any edit re-evaluates whether the submit button is enabled.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    };

    /**
     * Runs on a submit tap: checks the unmasked account in phone, then the format of the typed
     * code, and only then hands off to resetPassword, which matches the code against smsCode.
     */
    private void validateForm() {
        if (!InputValidator.checkAccount(context, phone)) {
            return;
        }
        if (!InputValidator.checkSmsCode(context, etSms.getText().toString())) {

            ToastHelper.showResToast(context, R.string.edit_sms);
            return;
        }
        resetPassword();
    }

    private Call resetCall;

    private <T> void resetPassword() {
        String sms = etSms.getText().toString();
        // Returns without sending anything if no code was ever requested (smsCode null or empty)
        // or the typed code differs; e.g. smsCode "482913" with typed "482910" shows the mismatch
        // toast.
        if (TextUtils.isEmpty(smsCode)) {
            ToastHelper.showTextToast(ForgetPasswordActivity.this, "驗證碼爲空，請先獲取");
            return;
        }
        if (!smsCode.equals(sms)) {
            ToastHelper.showTextToast(ForgetPasswordActivity.this, "驗證碼出错,請重新輸入");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The account sent is phone, the real characters, not the masked text shown in etTel.
        params.put("phoneNumber", phone);
        params.put("password", etPsw.getText().toString());
        if (progressDialog != null) {
            progressDialog.show();
        }
        // Kept in resetCall so onDestroy can cancel it; both callback paths dismiss the dialog
        // before anything else.
        resetCall = NetworkClient.getInstance(context).postFormParsed(ApiUrls.getApiUrl(ApiConstants.RESET_PASSWORD_PATH), RegisterBean.class, params, new NetworkClient.ResultCallback<RegisterBean>() {
            @Override
            public void onError(String errorMsg, int errorCode) {
                LogUtil.log("gnefeix", errorMsg.toString());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Uses the application context, so the toast does not depend on this activity
                // still being shown.
                ToastHelper.showResToast(NyApplication.getInstance(), R.string.no_network_exception);
            }

            @Override
            public void onSuccess(RegisterBean response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                    // Code 0 closes the screen, any other code shows the server's msg, and an
                    // exception thrown here, such as from a null response, falls through to the
                    // data error toast.
                    if (response.code == 0) {
                        ToastHelper.showTextToast(NyApplication.getInstance(), "密碼修改成功");
                        finish();
                    } else {
                        ToastHelper.showTextToast(NyApplication.getInstance(), response.msg);
                    }
                } catch (Exception e) {
                    ToastHelper.showResToast(NyApplication.getInstance(), R.string.dataError);
                }
            }
        });
    }

    private Call smsCall;

    private <T> void requestSmsCode() {
        // Every tap replaces the previous code, even before the account is checked, so an earlier
        // code stops matching in resetPassword.
        smsCode = generateRandomDigits(6);
        account = phone;
        if (TextUtils.isEmpty(account)) {
            ToastHelper.showTextToast(ForgetPasswordActivity.this, "請輸入手機號或郵箱");
            return;
        }
        // 0 is rejected; types 1 and 2 send phoneNumber and type 3 sends email, each paired with
        // the local code under yzm.
        int type = InputValidator.getAccountType(context, account);
        if (type == 0) {
            ToastHelper.showTextToast(ForgetPasswordActivity.this, "手機號或郵箱出錯,請重新輸入");
            return;
        }

        // One callback serves every branch: a response that parses as BaseRespone with code 0
        // starts the resend countdown, otherwise the server's msg is shown.
        NetworkClient.ResultCallback<String> callback = new NetworkClient.ResultCallback<String>() {
            @Override
            public void onError(String errorMsg, int errorCode) {
                LogUtil.log("gnefeix", errorMsg.toString());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastHelper.showResToast(NyApplication.getInstance(), R.string.no_network_exception);
            }

            @Override
            public void onSuccess(String response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Gson gson = NetworkClient.getInstance(ForgetPasswordActivity.this).getGson();
                try {
                    BaseRespone baseRespone = gson.fromJson(response, BaseRespone.class);
                    if (baseRespone.code == 0) {
                        startCountDown();
                    } else {
                        ToastHelper.showTextToast(NyApplication.getInstance(), baseRespone.msg);
                    }
                } catch (Exception e) {
                    ToastHelper.showResToast(NyApplication.getInstance(), R.string.dataError);
                }
            }
        };
        // Type 2 goes out as a GET to SEND_SMS_PATH, types 1 and 3 as form POSTs; any other type
        // value sends nothing.
        if (type == 2) {
            HashMap<String, String> params = new HashMap<>();
            params.put("phoneNumber", account);
            params.put("yzm", smsCode);
            smsCall = NetworkClient.getInstance(context).get(ApiUrls.getApiUrl(ApiConstants.SEND_SMS_PATH), params, callback);
        } else if (type == 1) {
            HashMap<String, String> params = new HashMap<>();
            params.put("phoneNumber", account);
            params.put("yzm", smsCode);
            if (progressDialog != null) {
                progressDialog.show();
            }
            smsCall = NetworkClient.getInstance(context).postForm(ApiUrls.getApiUrl(ApiConstants.VERIFY_PHONE_PATH), params, callback);
        } else if (type == 3) {
            HashMap<String, String> params = new HashMap<>();
            params.put("email", account);
            params.put("yzm", smsCode);
            if (progressDialog != null) {
                progressDialog.show();
            }
            smsCall = NetworkClient.getInstance(context).postForm(ApiUrls.getApiUrl(ApiConstants.SEND_EMAIL_CODE_PATH), params, callback);
        }

    }

    /**
     * One handler for every tappable view, wired by the generated binding, which dispatches here
     * by view id.
     */
    @OnClick({R.id.btn_login, R.id.tv_get_sms, R.id.iv_select, R.id.iv_delete, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                validateForm();
                break;
            case R.id.tv_get_sms:
                requestSmsCode();
                break;
            case R.id.iv_select:
                if (agreed) {
                    ivSelect.setImageResource(R.mipmap.ic_unslect);
                } else {
                    ivSelect.setImageResource(R.mipmap.ic_seleted);
                }
                agreed = !agreed;
                break;
            case R.id.iv_delete:
                // Clearing the field makes PhoneMaskWatcher delete every character from phone as
                // well, and its afterTextChanged then hides this icon.
                etTel.setText("");
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Must run before any listener is attached, since the view fields are null until bound.
        ButterKnife.bind(this);
        // Added before textWatcher, so on each edit the masking listener is notified first.
        etTel.addTextChangedListener(new PhoneMaskWatcher());
        // Sets context and progressDialog, which the click handlers and both requests rely on.
        initViews();
        etSms.addTextChangedListener(textWatcher);
        etPsw.addTextChangedListener(textWatcher);
        etTel.addTextChangedListener(textWatcher);
    }

    private void initViews() {
        context = this;
        progressDialog = new Progress(context, "");
        // Checked shows the password as plain text; unchecked hides it again.
        togglePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    /**
     * Keeps the real number in {@code phone} while showing digits 4 to 7 as '*'.
     */
    class PhoneMaskWatcher implements TextWatcher {
        /**
         * Last masked text written to etTel, so the callback caused by that write can be
         * recognized and ignored.
         */
        private String lastText = "";

        /**
         * E.g. "12345678901" becomes "123****8901", and a shorter "12345" becomes "123**"; the
         * first three characters and everything from index 7 stay as typed.
         */
        private String maskPhone(String phoneNumber) {
            char[] phoneChars = new String(phoneNumber).toCharArray();
            for (int i = 0; i < phoneChars.length; i++) {
                if (i >= 3 && i <= 6) {
                    phoneChars[i] = '*';
                }
            }
            return new String(phoneChars);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Stops recursion: the setText below fires this callback again with exactly lastText.
            if (s.toString().equals(lastText)) {
                return;
            }
            // Mirrors the edit onto phone by position, since the shown text and phone have the
            // same length: first the before replaced characters at start are removed.
            if (before > 0) {
                phone.substring(start, before + start);
                phone = phone.substring(0, start) + phone.substring(start + before);
            }

            // Then the count new characters are inserted, read from s, where they are still
            // unmasked; e.g. phone "123" plus typing "4" at the end gives start 3, count 1, phone
            // "1234", shown "123*".
            if (count > 0) {
                CharSequence charSequence = s.subSequence(start, start + count);
                StringBuilder stringBuilder = new StringBuilder(phone);
                stringBuilder.insert(start, charSequence);
                phone = stringBuilder.toString();
            }
            lastText = phone;
            String maskPhone = maskPhone(phone);
            lastText = maskPhone;
            // Rewriting the field re-enters onTextChanged (caught by the check above) and resets
            // the cursor, so it is moved back to the end.
            etTel.setText(maskPhone);
            etTel.setSelection(lastText.length());
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The delete icon is visible only while the field has text.
            if (editable.toString().length() == 0) {
                ivDelete.setVisibility(View.GONE);
            } else {
                ivDelete.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Called after a successful send; any running timer is cancelled first, so only one countdown
     * drives tvGetSms.
     */
    public void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancelTimeCount();
        }
        countDownTimer = new TimeCount(61000, 1000, context, tvGetSms);
        countDownTimer.startTimeCount();
    }

    /**
     * Code made locally by requestSmsCode and compared with the user's input in resetPassword;
     * null until the first request.
     */
    String smsCode;

    /**
     * Builds n characters, each the absolute value of a SecureRandom int modulo 10, used as an
     * index into allChar; e.g. -57 gives 57, remainder 7, digit '7'.
     */
    public String generateRandomDigits(int n) {
        Random random = new SecureRandom();
        String allChar = "0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(allChar.charAt(Math.abs(random.nextInt()) % 10));
        }
        return sb.toString();
    }

    /**
     * Enables submit only when the code, the shown account text and the password are all
     * non-empty; their contents are checked later by validateForm.
     */
    public void updateLoginButton() {
        String sms = etSms.getText().toString();
        String tel = etTel.getText().toString();
        String psw = etPsw.getText().toString();
        if (!TextUtils.isEmpty(sms) && !TextUtils.isEmpty(tel) && !TextUtils.isEmpty(psw)) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }


    /**
     * Cancels and drops the timer; an exception while cancelling is logged, not thrown, so
     * onDestroy goes on to cancel the calls.
     */
    public void stopCountDown() {
        if (countDownTimer != null) {
            try {
                countDownTimer.cancelTimeCount();
                countDownTimer = null;
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown, then cancels any request that may still be pending.
        stopCountDown();
        if (smsCall != null) {
            smsCall.cancel();
        }
        if (resetCall != null) {
            resetCall.cancel();
        }
    }
}
