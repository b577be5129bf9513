/*
 * Drives the registration screen: the user enters a phone number or email, requests a verification
 * code, then types the code and a password and submits. PhoneMaskWatcher keeps the real account
 * text in inputAccount while etTel shows it with characters 3 to 6 starred, and every later step
 * reads inputAccount rather than the field. requestSmsCode makes a six-digit smsCode locally,
 * sends it with the account to one of three endpoints chosen by account type, and starts the
 * resend countdown on success. submitRegistration runs only after validateAndRegister passes and
 * the typed code equals smsCode; a successful response closes the screen.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.google.gson.Gson;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.util.InputValidator;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.TimeCount;

import java.security.SecureRandom;
import java.util.HashMap;

import okhttp3.Call;

import api.ApiConstants;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseFragmentActivity {

    /**
     * ButterKnife.bind in onCreate fills these fields by view id; they are null until then.
     */
    @BindView(R.id.et_tel)
    EditText etTel;//输入的手机号
    @BindView(R.id.et_sms)
    EditText etSms;//输入的验证码
    @BindView(R.id.et_psw)
    EditText etPsw;//输入的密码
    @BindView(R.id.tv_get_sms)
    TextView tvGetSms;//点击获取验证码
    @BindView(R.id.tv_regist_prof)
    TextView tvRegistProf;//阅读并同意
    @BindView(R.id.iv_select)
    ImageView ivSelect;//是否选中
    @BindView(R.id.iv_delete)
    ImageView ivDelete;//删除
    @BindView(R.id.btn_login)
    TextView btnLogin;//注册
    @BindView(R.id.togglePwd)
    ToggleButton togglePwd;//控制密码明文密文
    /**
     * validateAndRegister blocks while this is true; it starts false, and each tap on iv_select
     * swaps the icon and flips it.
     */
    boolean agreed = false;//为true时表示未勾选同意协议
    /**
     * Six-digit code made by generateRandomDigits on each request, sent as yzm and later compared
     * with etSms; it is null until the first request, so submitRegistration rejects any input
     * before then.
     */
    String smsCode;

    /**
     * Set to this activity in initViews and null before that, so nothing may use it before
     * onCreate has called initViews.
     */
    private Context context;
    /**
     * Created in initViews; shown before a request and dismissed in both callbacks of that
     * request.
     */
    private Progress progressDialog;
    /**
     * Only one timer exists at a time: startCountdown cancels the previous one and cancelCountdown
     * nulls it.
     */
    private TimeCount countdownTimer;

    /**
     * Kept so onDestroy can cancel a pending request; each new request overwrites the reference.
     */
    private Call smsCodeCall;
    private Call registerCall;
    /**
     * Copy of inputAccount taken when a code is requested.
     */
    private String account;
    /**
     * Real, unmasked account text typed by the user; PhoneMaskWatcher is its only writer. It
     * starts empty so the first substring and insert steps have a string to work on.
     */
    private String inputAccount = "";

    //手机号显示监听器
    class PhoneMaskWatcher implements TextWatcher {
        /**
         * Masked text this watcher last wrote into etTel; onTextChanged compares against it to
         * ignore the callback caused by its own setText.
         */
        private String lastText = "";

        public PhoneMaskWatcher() {

        }

        /**
         * Replaces the characters at indexes 3 through 6 with '*' and keeps the rest, so the
         * length never changes: 13812345678 becomes 138****5678, and a five-character input abc12
         * becomes abc**. Email input is masked the same way.
         */
        private String maskPhone(String phone) {
            char[] maskPhone = new String(phone).toCharArray();
            for (int position = 0; position < maskPhone.length; position++) {
                if (position >= 3 && position <= 6) {
                    maskPhone[position] = '*';
                }
            }
            return new String(maskPhone);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //s改变之前，start开始的count个字符后添加after个字符替换
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // etTel.setText below re-enters this method with the masked text; equality with
            // lastText ends that nested call so the edit is not applied twice.
            if (s.toString().equals(lastText)) {
                return;
            }
            // Deleted or replaced characters are cut from inputAccount at the same index range,
            // which works because masked and real text always have equal length. Example:
            // backspace at the end of 138****5678 gives start 10, before 1, so inputAccount loses
            // its last digit.
            if (before > 0) {
                String removed = inputAccount.substring(start, start + before);
                inputAccount = inputAccount.substring(0, start) + inputAccount.substring(start + before);
            }
            //count个字符将要替换start开始的字符
            if (count > 0) {
                // Inserted characters are read from the edited text at their positions and spliced
                // into inputAccount: typing 9 after 1381234 (shown 138****) inserts at start 7,
                // giving 13812349 shown as 138****9.
                CharSequence str = s.subSequence(start, start + count);
                StringBuilder stringBuilder = new StringBuilder(inputAccount);
                stringBuilder.insert(start, str);
                inputAccount = stringBuilder.toString();
            }
            lastText = inputAccount;
            lastText = maskPhone(inputAccount);
            // Rewriting the whole text moves the caret, so it is put back at the end; an edit in
            // the middle of the number therefore also leaves the caret at the end.
            etTel.setText(lastText);
            etTel.setSelection(lastText.length());
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the clear button only while etTel has text.
            if (s.toString().length() == 0) {
                ivDelete.setVisibility(View.GONE);
            } else {
                ivDelete.setVisibility(View.VISIBLE);
            }
            //s改变之后的处理
        }
    }

    /**
     * 获取验证码
     */
    private <T> void requestSmsCode() {
        // A new code is made on every tap, before the account is checked, so an earlier code stops
        // matching even when this request is then rejected.
        smsCode = generateRandomDigits(6);

        // Reads the unmasked account, not the starred text shown in etTel.
        account = inputAccount;
        if (TextUtils.isEmpty(account)) {
            ToastHelper.showSafeLongTextToast(this, "請輸入手機號或郵箱");
            return;
        }

        //0为无效账号，1、2为手机号，3为邮箱
        int accountType = InputValidator.checkAccountType(context, account);
        // Type 0 stops here; types 1, 2 and 3 each choose a different request below.
        if (accountType == 0) {
            ToastHelper.showSafeLongTextToast(this, "手機號或郵箱出錯,請重新輸入");
            return;
        }

        // Shared by all three requests: it dismisses the dialog, then starts the resend countdown
        // only when the parsed response has code 0; otherwise it shows the server msg, or
        // dataError if the body cannot be parsed.
        NetworkClient.ResultCallback<String> phoneCodeInterface = new NetworkClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Gson gson = NetworkClient.getInstance(RegisterActivity.this).getGson();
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
                // Any transport error shows the generic network message; the error text and code
                // are not used.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.no_network_exception);
            }

        };

        // Type 2 sends a GET to VERIFY_PHONE_CODE without showing the dialog; types 1 and 3 post a
        // form to the SMS or email endpoint with the dialog shown.
        if (accountType == 2) {
            //手机号
            HashMap<String, String> parmMap = new HashMap<>();
            parmMap.put("phoneNumber", account); //手机号
            parmMap.put("yzm", smsCode); //验证码
            smsCodeCall = NetworkClient.getInstance(context).get(ApiUrls.getApiUrl(ApiConstants.VERIFY_PHONE_CODE), parmMap, phoneCodeInterface);
        } else if (accountType == 1) {
            //手机号
            HashMap<String, String> parmMap = new HashMap<>();
            parmMap.put("phoneNumber", account); //手机号
            parmMap.put("yzm", smsCode); //验证码
            if (progressDialog != null) {
                progressDialog.show();
            }
            smsCodeCall = NetworkClient.getInstance(context).postForm(ApiUrls.getApiUrl(ApiConstants.SEND_SMS_CODE), parmMap, phoneCodeInterface);
        } else if (accountType == 3) {
            //邮箱
            HashMap<String, String> parmMap = new HashMap<>();
            // Email accounts send the key email instead of phoneNumber.
            parmMap.put("email", account); //邮箱
            parmMap.put("yzm", smsCode); //验证码
            if (progressDialog != null) {
                progressDialog.show();
            }
            smsCodeCall = NetworkClient.getInstance(context).postForm(ApiUrls.getApiUrl(ApiConstants.SEND_EMAIL_CODE), parmMap, phoneCodeInterface);
        }
    }

    /**
     * 提交注册
     */
    private <T> void submitRegistration() {
        // Compared with smsCode exactly as typed, without trimming.
        String smsCodeInput = etSms.getText().toString();

        // The condition reduces to: smsCode is non-empty and equals the input. With no code
        // requested yet, smsCode is null and any input falls through to the error toast.
        if (!TextUtils.isEmpty(smsCode) && (TextUtils.isEmpty(smsCode) || smsCode.equals(smsCodeInput))) {
            HashMap<String, String> parmMap = new HashMap<>();
            // Registers with the unmasked inputAccount and the password exactly as typed.
            parmMap.put("username", inputAccount);
            parmMap.put("password", etPsw.getText().toString());
            if (progressDialog != null) {
                progressDialog.show();
            }
            // postFormParsed is given BaseRespone.class, so onSuccess receives a parsed object
            // rather than a raw string.
            registerCall = NetworkClient.getInstance(context).postFormParsed(ApiUrls.getApiUrl(ApiConstants.REGISTER), BaseRespone.class, parmMap, new NetworkClient.ResultCallback<BaseRespone>() {
                @Override
                public void onSuccess(BaseRespone response) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    try {
                        // Code 0 shows the toast and closes the screen; any other code keeps the
                        // form filled and shows the server message.
                        if (response.code == 0) {
                            //注册成功
                            ToastHelper.showSafeLongTextToast(context, "注冊成功");
                            finish();
                        } else {
                            ToastHelper.showSafeLongTextToast(NyApplication.getInstance(), response.msg);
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
        } else {
            ToastHelper.showSafeLongTextToast(RegisterActivity.this, "验证码出错,请重新输入");
        }


    }

    /**
     * 验证并注册，提示错误
     */
    private void validateAndRegister() {
        // Checks run in the order account, code format, agreement, and the first failure stops the
        // rest. This method shows no toast when the account check fails, unlike the two checks
        // after it.
        if (!InputValidator.validateAccount(context, inputAccount)) {
            return;
        }
        if (!InputValidator.validateSmsCode(context, etSms.getText().toString())) {
            ToastHelper.showSafeLongResToast(context, R.string.edit_sms);
            return;

        }
        if (agreed) {
            //提示选中阅读并同意协议
            ToastHelper.showSafeLongResToast(context, R.string.check_the_agreement);
            return;
        }
        submitRegistration();

    }

    /**
     * One handler for all five clickable views; ButterKnife routes each click here by view id.
     */
    @OnClick({R.id.iv_close, R.id.tv_get_sms, R.id.iv_select, R.id.iv_delete, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_get_sms:
                requestSmsCode();
                break;
            // The icon is chosen from the old value before it is flipped: false shows ic_unslect
            // and becomes true, which blocks registration.
            case R.id.iv_select:
                if (!agreed) {
                    ivSelect.setImageResource(R.mipmap.ic_unslect);
                } else {
                    ivSelect.setImageResource(R.mipmap.ic_seleted);
                }
                agreed = !agreed;
                break;
            case R.id.iv_delete:
                // Clearing the field goes through PhoneMaskWatcher, which also empties
                // inputAccount and hides this button.
                etTel.setText("");
                break;
            case R.id.btn_login:
                validateAndRegister();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_new);
        ButterKnife.bind(this);
        // Added before textWatcher, and watchers run in the order they were added, so masking and
        // the inputAccount update happen before updateButtonState reads the text.
        etTel.addTextChangedListener(new PhoneMaskWatcher());

        // Must run before anything that uses context or progressDialog.
        initViews();
        // The button state is recomputed only on edits, so until the first change it keeps the
        // state the layout gives it.
        etSms.addTextChangedListener(textWatcher);
        etPsw.addTextChangedListener(textWatcher);
        etTel.addTextChangedListener(textWatcher);
    }

    private void initViews() {
        this.context = this;
        progressDialog = new Progress(context, "");

        // Spans use fixed character offsets 17–24, 25–33 and 34–44 into user_regist_prof, so that
        // string must be at least 44 characters long with its link words at those positions;
        // setSpan throws on out-of-range offsets.
        SpannableStringBuilder spanableInfo = new SpannableStringBuilder(getString(R.string.user_regist_prof));
        spanableInfo.setSpan(new AgreementSpan(this, "注冊"), 17, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new AgreementSpan(this, "保護"), 25, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new AgreementSpan(this, "保護1"), 34, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for taps to reach AgreementSpan.onClick; a highlight color
        // of 0 hides the tap highlight.
        tvRegistProf.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegistProf.setText(spanableInfo);
        tvRegistProf.setHighlightColor(0);

        //设置控制密码明文密文
        togglePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password in plain text; unchecked masks it again.
                if (isChecked) {
                    etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    // 开始倒计时
    public void startCountdown() {
        // Any running timer is cancelled first so two timers never update tvGetSms at once; this
        // runs only after a successful code request.
        if (countdownTimer != null) {
            countdownTimer.cancelTimeCount();
        }
        countdownTimer = new TimeCount(61000, 1000, context, tvGetSms);
        countdownTimer.startTimeCount();
    }

    //随机生成位数字符串
    public String generateRandomDigits(int len) {
        // Each character is drawn independently and uniformly from the ten digits with
        // SecureRandom, so len 6 gives one of 1,000,000 strings with leading zeros kept, and len 0
        // returns an empty string.
        final String table = "0123456789";
        SecureRandom random = new SecureRandom();
        String digits = "";
        for (int i = 0; i < len; i++) {
            digits += table.charAt(random.nextInt(table.length()));
        }

        return digits;
    }

    //TextWatcher监听，确定是否可以点击注册
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Every edit of etSms, etPsw or etTel re-evaluates whether the register button is
            // enabled.
            updateButtonState();
        }
    };

    //监听信息是否完整，确认
    public void updateButtonState() {
        String sms = etSms.getText().toString();
        String tel = etTel.getText().toString();
        String psw = etPsw.getText().toString();
        // Enabled only when all three fields are non-empty; etTel is checked as displayed, which
        // has the same length as inputAccount.
        if (!TextUtils.isEmpty(sms) && !TextUtils.isEmpty(tel) && !TextUtils.isEmpty(psw)) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    // 取消倒计时
    public void cancelCountdown() {
        // Nulls the timer after cancelling, so repeated calls do nothing; exceptions from
        // cancelTimeCount are logged, not thrown.
        if (countdownTimer != null) {
            try {
                countdownTimer.cancelTimeCount();
                countdownTimer = null;
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
    }

    /**
     * Clickable link inside the agreement text. A linkType of 注冊 opens the user agreement in
     * NormalWebActivity, and any other value (both 保護 and 保護1 here) opens the privacy policy.
     */
    public class AgreementSpan extends ClickableSpan {
        private Context context;
        String linkType;

        public AgreementSpan(Context context, String linkType) {
            this.context = context;
            this.linkType = linkType;
        }

        @Override
        public void onClick(View widget) {
            //根据点击处不同，启动不同的界面
            if (linkType.equals("注冊")) {
                Intent intent = new Intent(RegisterActivity.this, NormalWebActivity.class);
                intent.putExtra("mUrl", ApiConstants.USER_AGREEMENT_URL);
                intent.putExtra("data", "");
                intent.putExtra("mTitle", "示例日报软件用户服务协议");
                startActivity(intent);
            } else {
                Intent intent = new Intent(RegisterActivity.this, NormalWebActivity.class);
                intent.putExtra("mUrl", ApiConstants.PRIVACY_POLICY_URL);
                intent.putExtra("data", "");
                intent.putExtra("mTitle", "示例日报用户隐私保护政策");
                startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super runs first so the default link styling applies, then the color is set to
            // theme_color and the underline removed.
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(context, R.color.theme_color));
            ds.setUnderlineText(false);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and cancels any code or registration request still held in
        // smsCodeCall or registerCall.
        cancelCountdown();
        if (smsCodeCall != null) {
            smsCodeCall.cancel();
        }
        if (registerCall != null) {
            registerCall.cancel();
        }

    }
}
