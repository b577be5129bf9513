/*
 * Drives the signed-in user's profile settings screen: nickname, mobile number, avatar,
 * third-party account binding and logout. On creation it binds views, registers with EventBus and
 * asks the server for the bind list, whose reply sets the binding icons and the nickname text.
 * Clicks go through one onClick switch to a nickname dialog, the password or mobile screens,
 * logout, or an avatar popup. The popup's camera and album choices check permissions and then
 * chain startActivityForResult calls (camera or album, then crop), which onActivityResult tells
 * apart by request code. Each request's Call is kept in a field so onDestroy can cancel it, and a
 * 401 error or a successful logout clears stored credentials and opens the login screen.
 */
package com.ralrara.framework.activity.mine;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.google.gson.Gson;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.loginOrRegister.ForgetPasswordActivity;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.activity.mine.setting.BindMobileNoActivity;
import com.ralrara.framework.activity.mine.setting.ChangeBindMobileNoActivity;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.BindLitsBean;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.permission.PermissionRequestHelper;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PermissionUtils;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.widgit.ModifiedNicknameDialog;
import com.ralrara.framework.widgit.Progress;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import api.ApiConstants;
import callback.PermissionCallback;

/**
 * Implements View.OnClickListener so showAvatarPopup can register this activity on the popup's
 * inflated buttons, which sends them into the same onClick switch as the ButterKnife-bound views.
 */
public class PersonalSettingsActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.img_head_portrait)
    ImageView imgHeadPortrait;
    @BindView(R.id.cb_bind_tencent)
    ImageView cbBindTencent;
    @BindView(R.id.cb_bind_sina)
    ImageView cbBindSina;
    @BindView(R.id.cb_bind_weChat)
    ImageView cbBindWeChat;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.personal_settings_layout)
    ColorRelativeLayout personalSettingsLayout;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.rl_modifiy_password)
    RelativeLayout rlModifiyPassword;
    /**
     * Created on the first showAvatarPopup call and reused after that; dismissPopup handles it
     * being null.
     */
    private PopupWindow popupWindow;
    private Context context;
    private LayoutInflater layoutInflater;
    private Progress progress;
    /**
     * Each Call field holds the latest request of its kind so onDestroy can cancel it. A new
     * request of the same kind overwrites the field, so only the most recent one of each kind is
     * cancelled.
     */
    private Call bindListCall;
    private Call thirdLoginCall;
    private Call uploadCall;
    private Call nickNameCall;
    private Call logoutCall;
    private Call passwordCall;
    private Call accountCall;
    /**
     * Filled from the bind-list reply or, after a successful bind, from loginType, and passed to
     * updateBindState.
     */
    private int accountType = 0; //默认没有3方绑定
    /**
     * Sent as the "type" form value in loginWithThirdParty and reset to 0 after a successful bind.
     * Value 1 picks "unionid" as the open id; every other value picks "uid".
     */
    private int loginType = 0; //0：无绑定 1：微信 2：腾讯 3：新浪
    /**
     * Holds the display form, cut to 8 characters plus "..." when longer, while preferences keep
     * the full name under "nickName".
     */
    private String nickName;
    /**
     * Read from preferences; an empty value sends the mobile row to the bind screen instead of the
     * change-bind screen.
     */
    private String mobile;
    private String openId = "";
    RxPermissions rxPermissions;

    /**
     * The three request codes differ so onActivityResult can tell camera, album and crop results
     * apart.
     */
    private int cameraRequestCode = 1001;
    private int albumRequestCode = 1002;
    private int cropRequestCode = 1003;
    /**
     * Target file for the camera shot or the cropped album image; the camera branch of
     * onActivityResult only goes on if it exists.
     */
    private File photoFile;
    private String avatarPath;
    /**
     * Set together with the "isLoadingActivity" preference before an external picker or the camera
     * is opened; onResume clears the preference when this is set.
     */
    private boolean waitingForResult = false;

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page timing that onResume starts with onPageStart under the same page name.
        LoadTimeReporter.getInstance().onPageEnd(this, "PersonalSettingsActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the destroyed activity stops getting
        // PermissionEvents.
        EventBus.getDefault().unregister(this);
        // Dismissed here so the popup window is not left attached to a destroyed activity.
        dismissPopup();
        // Cancels any in-flight requests so they stop once the screen is gone.
        if (null != bindListCall) {
            bindListCall.cancel();
        }
        if (null != thirdLoginCall) {
            thirdLoginCall.cancel();
        }
        if (null != uploadCall) {
            uploadCall.cancel();
        }
        if (null != nickNameCall) {
            nickNameCall.cancel();
        }
        if (null != logoutCall) {
            logoutCall.cancel();
        }
        if (null != passwordCall) {
            passwordCall.cancel();
        }
        if (null != accountCall) {
            accountCall.cancel();
        }
    }

    /**
     * Does nothing when the popup was never created or is already hidden, so every click path can
     * call it without checks.
     */
    private void dismissPopup() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug("PersonalSettingsActivity", "onCreate");
        setContentView(R.layout.activity_personal_settings);
        rxPermissions = new RxPermissions(this);
        EventBus.getDefault().register(this);
        // Binding must come before initViews, which writes to the bound views straight away.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Receives EventBus permission results and picks the action by exact tag match; unknown tags
     * are ignored. The camera tag chains a second request for storage permission under the
     * "_camera_storage" tag, and only that second result creates the file and opens the camera. So
     * camera permission comes first and storage second.
     */
    @Subscribe
    public void onEvent(PermissionEvent event) {
        String tag = event.getTag();
        if ("personal_settings_camera".equals(tag)) {
            PermissionRequestHelper.requestPermissions(this, "personal_settings_camera_storage", getString(R.string.forbid_storage_permission_tips2), true,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if ("personal_settings_camera_storage".equals(tag)) {
            try {
                // If the file cannot be created (a null return or an exception), the camera is not
                // launched and the exception is only printed.
                photoFile = CommonUtils.createImageFile("/duchuang/pictures/");
                if (null != photoFile) {
                    waitingForResult = true;
                    PreferenceUtil.getInstance().putBoolean("isLoadingActivity", true);
                    openCamera(photoFile);
                    dismissPopup();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("personal_settings_storage".equals(tag)) {
        }
    }

    /**
     * Fills the screen from cached preference values before the bind-list request returns. The
     * nickname is shortened here but only shown once that request succeeds.
     */
    private void initViews() {
        context = this;
        progress = new Progress(context, "");
        headTitle.setText(getString(R.string.personal_setting));
        mobile = PreferenceUtil.getInstance().getString("mobile");
        // Only an 11-character string starting with "1" counts as a number. For example, "1"
        // followed by ten digits is shown and the password row appears, while a 14-character
        // number with a country prefix is not. In that case the row keeps its layout default.
        if (mobile.length() == 11 && mobile.startsWith("1")) {
            tvMobile.setText(mobile);
            rlModifiyPassword.setVisibility(View.VISIBLE);
        }
        nickName = PreferenceUtil.getInstance().getString("nickName");
        // Example: a 10-character name "abcdefghij" becomes "abcdefgh...".
        if (!StringUtil.isEmpty(nickName) && nickName.length() > 8) {
            nickName = nickName.substring(0, 8) + "...";
        }
        // With no stored avatar URL the default user photo is set as background; otherwise the
        // image loader fetches the URL into the view.
        if (StringUtil.isEmpty(PreferenceUtil.getInstance().getUserAvaterUrl())) {
            imgHeadPortrait.setBackgroundResource(R.mipmap.icon_userphoto);
        } else {
            ImageLoader2.getInstance().loadImage(PreferenceUtil.getInstance().getUserAvaterUrl(), imgHeadPortrait);
        }
        //初始化第三方绑定的开关状态
        loadBindList();
    }

    /**
     * Sends a GET with no parameters and parses the reply into BindLitsBean. The progress dialog
     * is shown only if it is not already showing and is dismissed in both callbacks.
     */
    private void loadBindList() {
        if (null != progress && !progress.isShowing()) {
            progress.show();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        bindListCall = NetworkClient.getInstance(context)
                .getParsed(ApiUrls.getUrl(ApiConstants.BIND_LIST), BindLitsBean.class, params, new NetworkClient.ResultCallback<BindLitsBean>() {
                    @Override
                    public void onError(String e, int errorCode) {
                        if (null != progress) {
                            progress.dismiss();
                        }
                        // An error string of exactly "401" is handled as an ended session and goes
                        // to the login screen; any other error gets the network toast.
                        if (e.equals("401")) {
                            redirectToLogin();
                        } else {
                            ToastHelper.showToastRes(NyApplication.getInstance(),
                                    R.string.no_network_exception);
                        }
                        LogUtil.debug("gnefeix", e);
                    }

                    @Override
                    public void onSuccess(BindLitsBean response) {
                        LogUtil.debug("gnefeix", "doRegister=" + response.toString());
                        if (null != progress) {
                            progress.dismiss();
                        }
                        try {
                            // Code 0 is success. Any exception while reading response.data falls
                            // into the catch and shows the data-error toast; other codes show the
                            // server's msg.
                            if (response.code == 0) {
                                accountType = response.data.accountType;
                                openId = response.data.openId;
                                updateBindState(accountType);
                                // The cached, shortened nickname reaches the screen only here,
                                // after a successful bind-list reply.
                                tvNickname.setText(nickName);
                            } else {
                                ToastHelper.showToast(NyApplication.getInstance(), response.msg);
                            }
                        } catch (Exception ex) {
                            ToastHelper.showToastRes(NyApplication.getInstance(),
                                    R.string.dataError);
                        }
                    }
                });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateBindState(int state) {
        switch (state) {
            case 1:
                if (PreferenceUtil.getInstance().getBoolean("bind_weChat", true)) {//默认开启下，显示绑定成功后关闭
                    PreferenceUtil.getInstance().putBoolean("bind_weChat", false);
                    ToastHelper.showToast(context, getString(R.string.bind_success) + getString(R.string.bind_weChat));
                }
                cbBindWeChat.setBackground(getResources().getDrawable(R.mipmap.icon_on));
                break;
            case 2:
                if (PreferenceUtil.getInstance().getBoolean("bind_tencent", true)) {
                    PreferenceUtil.getInstance().putBoolean("bind_tencent", false);
                    ToastHelper.showToast(context, getString(R.string.bind_success) + getString(R.string.bind_tencent));
                }
                cbBindTencent.setBackground(getResources().getDrawable(R.mipmap.icon_on));
                break;
            case 3:
                if (PreferenceUtil.getInstance().getBoolean("bind_sina", true)) {
                    PreferenceUtil.getInstance().putBoolean("bind_sina", false);
                    ToastHelper.showToast(context, getString(R.string.bind_success) + getString(R.string.bind_sina));
                }
                cbBindSina.setBackground(getResources().getDrawable(R.mipmap.icon_on));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the bind form from a third-party profile map. Gender "1" is sent for the literal "男"
     * or "1", and "2" for anything else.
     */
    private void loginWithThirdParty(final Map<String, String> stringStringMap) {
        String gender = "2";
        if (stringStringMap.get("gender").equals("男") || stringStringMap.get("gender").equals("1")) {
            gender = "1";
        }
        // A local openId shadows the field; the success callback assigns the field through the
        // qualified name.
        String openId;
        if (loginType == 1) {
            openId = stringStringMap.get("unionid");
        } else {
            openId = stringStringMap.get("uid");
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", loginType + "");
        params.put("openId", openId);
        params.put("accessToken", stringStringMap.get("access_token"));
        params.put("nickName", stringStringMap.get("screen_name"));
        params.put("sex", gender);
        params.put("headImg", stringStringMap.get("profile_image_url"));
        params.put("ext", "111");
        // The display nickname is replaced before the request is sent. It is put on screen only on
        // success, and only when the "thirdLogin" preference is true.
        nickName = stringStringMap.get("screen_name");
        if (null != progress && !progress.isShowing()) {
            progress.show();
        }
        thirdLoginCall = NetworkClient.getInstance(context)
                .postForm(ApiUrls.getUrl(ApiConstants.BIND_THIRD_PARTY), params, new NetworkClient.ResultCallback<String>() {
                    @Override
                    public void onError(String e, int errorCode) {
                        if (null != progress) {
                            progress.dismiss();
                        }
                        ToastHelper.showToastRes(NyApplication.getInstance(), R.string.no_network_exception);
                        LogUtil.debug("gnefeix", e.toString());
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (null != progress) {
                            progress.dismiss();
                        }
                        Gson gson = NetworkClient.getInstance(PersonalSettingsActivity.this).getGson();
                        try {
                            BaseRespone respone = gson.fromJson(response, BaseRespone.class);
                            if (null != response && respone.code == 0) {
                                PersonalSettingsActivity.this.openId = openId;
                                // The bound type takes the current loginType, which is then reset
                                // so a later bind must set it again.
                                accountType = loginType;
                                loginType = 0;
                                if (PreferenceUtil.getInstance().getBoolean("thirdLogin", false)) {
                                    tvNickname.setText(nickName);
                                }
                                updateBindState(accountType);
                            } else {
                                ToastHelper.showToast(NyApplication.getInstance(), respone.msg);
                            }
                        } catch (Exception ex) {
                            ToastHelper.showToastRes(NyApplication.getInstance(), R.string.dataError);
                        }
                    }
                });
    }

    /**
     * One switch handles both the ButterKnife-bound views and the popup buttons that
     * showAvatarPopup wires to this listener.
     */
    @Override
    @OnClick({R.id.rl_nickname, R.id.cancal_operate, R.id.rl_head_portrait, R.id.rl_modifiy_password, R.id.rl_mobile, R.id
            .rl_btn, R.id.personal_setting_bg, R.id.take_pictures_avatar, R.id.upload_album_avatar, R.id.btn_exit_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_album_avatar: //从相册中获取图片
                PermissionUtils.checkPermissions(this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, getString(R.string.permission_descrition_read_write)
                        , new PermissionCallback() {
                            @Override
                            public void onResult(Object param) {
                                int cbResult = (int) param;
                                // A result of 0 is the granted case, as in the camera branch
                                // below; other values do nothing.
                                if (cbResult == 0) {
                                    waitingForResult = true;
                                    PreferenceUtil.getInstance().putBoolean("isLoadingActivity", true);
                                    pickImageFromAlbum();
                                    dismissPopup();
                                }
                            }
                        });
                break;
            case R.id.take_pictures_avatar: //拍照
                // Asks for read, write and camera permissions in one check, unlike the EventBus
                // path, which asks for camera and storage one after the other.
                PermissionUtils.checkPermissions(this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, getString(R.string
                        .permission_descrition_read_write_camera), new PermissionCallback() {
                    @Override
                    public void onResult(Object param) {
                        int cbResult = (int) param;
                        if (cbResult == 0) { //获取摄像机权限成功
                            try {
                                photoFile = CommonUtils.createImageFile("/duchuang/pictures/");
                                if (null != photoFile) {
                                    openCamera(photoFile);
                                    dismissPopup();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case R.id.rl_nickname: //修改昵称
                // The dialog passes the entered text to modifyNickname, which does its own empty
                // and unchanged checks.
                ModifiedNicknameDialog modifiedNicknameDialog = new ModifiedNicknameDialog(context, null, true);
                modifiedNicknameDialog.setListenerAtOk1(new ModifiedNicknameDialog.OnClickListenerAtOk1() {
                    @Override
                    public void onFinish(View view, String data) {
                        modifyNickname(data);
                    }
                });
                modifiedNicknameDialog.show();
                break;
            case R.id.rl_modifiy_password: //修改密码
                Intent intent = new Intent(context, ForgetPasswordActivity.class);
                intent.putExtra("mType", true);
                startActivity(intent);
                break;
            case R.id.rl_mobile:
                // Picks the screen by whether a number is cached: none goes to binding, otherwise
                // to changing the bound number.
                if (StringUtil.isEmpty(mobile)) {
                    startActivity(new Intent(context, BindMobileNoActivity.class));
                } else { //修改手机号&换绑
                    startActivity(new Intent(context, ChangeBindMobileNoActivity.class));
                }
                break;
            case R.id.btn_exit_login:
                logout();
                break;
            case R.id.rl_head_portrait:
                showAvatarPopup();
                break;
            case R.id.cancal_operate:
                dismissPopup();
                break;
            case R.id.personal_setting_bg:
                dismissPopup();
                break;
            case R.id.rl_btn:
                dismissPopup();
                // The popup is dismissed before finish so no window outlives the activity.
                finish();
                break;
        }
    }

    /**
     * The parameter shadows the field, so the field is reached through
     * PersonalSettingsActivity.this. An empty name shows a toast and sends nothing. A name equal
     * to the stored full name returns silently without a request.
     */
    private void modifyNickname(String nickName) {
        if (StringUtil.isEmpty(nickName)) {
            ToastHelper.showToastRes(context, R.string.nick_cannot_empty);
            return;
        }
        if (nickName.equals(PreferenceUtil.getInstance().getString("nickName"))) {
            return;
        }
        if (null != progress && !progress.isShowing()) {
            progress.show();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("nickName", nickName);
        nickNameCall = NetworkClient.getInstance(context)
                .postForm(ApiUrls.getUrl(ApiConstants.MODIFY_USER_INFO), params, new NetworkClient.ResultCallback<String>() {
                    @Override
                    public void onError(String e, int errorCode) {
                        if (null != progress) {
                            progress.dismiss();
                        }
                        ToastHelper.showToastRes(NyApplication.getInstance(), R.string.no_network_exception);
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtil.debug("gnefeix", "doRegister=" + response.toString());
                        if (null != progress) {
                            progress.dismiss();
                        }
                        Gson gson = NetworkClient.getInstance(PersonalSettingsActivity.this).getGson();
                        try {
                            BaseRespone respone = gson.fromJson(response, BaseRespone.class);
                            if (respone.code == 0) {
                                // The full name is stored in preferences while the field and the
                                // view get the shortened form. For example, "abcdefghijk" is
                                // stored in full and shown as "abcdefgh...".
                                PreferenceUtil.getInstance().putString("nickName", nickName);
                                PersonalSettingsActivity.this.nickName = nickName.length() > 8 ? nickName.substring(0, 8) + "..." : nickName;
                                tvNickname.setText(PersonalSettingsActivity.this.nickName);
                                ToastHelper.showToastRes(NyApplication.getInstance(), R.string.modify_nick_success);
                            } else {
                                ToastHelper.showToast(NyApplication.getInstance(), respone.msg);
                            }
                        } catch (Exception ex) {
                            // A reply that fails to parse is reported as a failed change rather
                            // than as a data error.
                            ToastHelper.showToastRes(NyApplication.getInstance(), R.string.modify_nick_failed);
                        }
                    }
                });
    }

    /**
     * Posts an empty form to the logout endpoint. A 401 error also goes to the login screen, since
     * the session has already ended.
     */
    private void logout() {
        if (null != progress && !progress.isShowing()) {
            progress.show();
        }
        HashMap<String, String> params = new HashMap<>();
        logoutCall = NetworkClient.getInstance(context)
                .postForm(ApiUrls.getUrl(ApiConstants.LOGOUT), params, new NetworkClient.ResultCallback<String>() {
                    @Override
                    public void onError(String e, int errorCode) {
                        if (null != progress) {
                            progress.dismiss();
                        }
                        if (e.equals("401")) {
                            redirectToLogin();
                        } else {
                            ToastHelper.showToastRes(NyApplication.getInstance(),
                                    R.string.no_network_exception);
                        }
                        LogUtil.debug("gnefeix", e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Posts a PermissionEvent with a logout tag so other EventBus subscribers
                        // can react. This and the preference clearing below run for any successful
                        // HTTP reply, before the code field is checked.
                        EventBus.getDefault().post(new PermissionEvent("personal_setting_logout", "logout_state"));
                        PreferenceUtil.getInstance()
                                .setToken("");
                        PreferenceUtil.getInstance()
                                .getUserAvaterUrl();
                        // The key written here is the value stored under "id", so the entry named
                        // after the current user's id is blanked. "id" itself is cleared later in
                        // redirectToLogin.
                        PreferenceUtil.getInstance()
                                .putString(PreferenceUtil.getInstance()
                                                .getStringOrDefault("id", ""),
                                        "");
                        PreferenceUtil.getInstance()
                                .putString("invite_from_which_user", "");
                        LogUtil.debug("PersonalSettingsActivity", "getUserAvaterUrl()=" + PreferenceUtil.getInstance()
                                .getUserAvaterUrl());
                        LogUtil.debug("gnefeix", "doRegister=" + response.toString());
                        if (null != progress) {
                            progress.dismiss();
                        }
                        Gson gson = NetworkClient.getInstance(PersonalSettingsActivity.this).getGson();
                        try {
                            BaseRespone respone = gson.fromJson(response, BaseRespone.class);
                            // Only code 0 leaves the screen; otherwise the server's msg is shown
                            // and the user stays, although the token is already cleared.
                            if (respone.code == 0) {
                                redirectToLogin();
                            } else {
                                ToastHelper.showToast(NyApplication.getInstance(), respone.msg);
                            }
                        } catch (Exception ex) {
                            ToastHelper.showToastRes(NyApplication.getInstance(), R.string.dataError);
                        }
                    }
                });
    }

    /**
     * Clears cookies, id, nickname and token, then opens the login screen. It finishes this
     * activity so Back does not return to a signed-out settings page.
     */
    private void redirectToLogin() {
        NetworkClient.getInstance(context)
                .clearCookies();
        PreferenceUtil.getInstance().putString("id", "");
        PreferenceUtil.getInstance().putString("nickName", "");
        PreferenceUtil.getInstance().setToken("");
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }

    private void openCamera(File file) {
        Intent intent;
        try {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.hkcd.news" +
                        ".fileprovider", file));//通过FileProvider创建一个content类型的Uri
            }
            startActivityForResult(intent, cameraRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The inflater is looked up once and kept. A fresh popup view is inflated on each call, its
     * three buttons report to this activity, and the window object is created only on the first
     * call.
     */
    private void showAvatarPopup() {
        if (null == layoutInflater) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View view = layoutInflater.inflate(R.layout.popwindow_photograph_album, null);
        TextView takePictures = (TextView) view.findViewById(R.id.take_pictures_avatar);
        takePictures.setOnClickListener(this);
        TextView uploadAlbum = (TextView) view.findViewById(R.id.upload_album_avatar);
        uploadAlbum.setOnClickListener(this);
        TextView cancal = (TextView) view.findViewById(R.id.cancal_operate);
        cancal.setOnClickListener(this);
        if (null == popupWindow) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Focusable and outside-touchable together with a background drawable let a touch outside
        // the content, or Back, close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.gray_b0000000));
        // The popup fills the screen, anchored at the bottom centre over the root layout.
        popupWindow.showAtLocation(personalSettingsLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Static helper that always sets data and type. From API 24 on it also grants read access to
     * the Uri, plus write access when permission is true.
     */
    public static void setIntentData(Intent intent, String mimeType, Uri data, boolean permission) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.setDataAndType(data, mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (permission) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(data, mimeType);
        }
    }

    /**
     * Results other than RESULT_OK are ignored. Album and camera results both go on to the crop
     * step, and the crop result comes back under cropRequestCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        waitingForResult = true;
        PreferenceUtil.getInstance().putBoolean("isLoadingActivity", true);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == albumRequestCode) {
                if (null != data) {
                    Uri originalUri = data.getData();
                    try {
                        // A new file receives the crop output, so the picked original is left as
                        // it was.
                        photoFile = CommonUtils.createImageFile("/duchuang/pictures/");
                        if (null != photoFile) {
                            // Uri.fromFile gives a file-scheme Uri, so getPathFromUri returns its
                            // path directly without a content query.
                            Uri uri = Uri.fromFile(photoFile);
                            cropImage(originalUri, true, uri);
                            avatarPath = getPathFromUri(context, uri);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == cameraRequestCode) {
                // The camera writes into photoFile, so a missing file means no picture was saved
                // and cropping is skipped.
                if (null != photoFile && photoFile.exists()) {
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//适配Android 7.0
                        uri = FileProvider.getUriForFile(this,
                                "com.hkcd.news.fileprovider", photoFile);//通过FileProvider创建一个content类型的Uri
                    } else {
                        uri = Uri.fromFile(photoFile);
                    }
                    // Passing false makes the crop write its output back over the camera file it
                    // reads from.
                    cropImage(uri, false, uri);
                    avatarPath = photoFile.toString();
                }
            } else if (requestCode == cropRequestCode) {
                if (null != data && null != data.getData()) {
                    onCropResult();
                } else {
                    onCropResult();
                }
            }
        }
    }

    private void onCropResult() {
    }

    /**
     * Returns null for a null Uri. A Uri with no scheme or the file scheme returns its path. A
     * content Uri returns the DATA column of the first row from a media query. Any other scheme,
     * an empty cursor or a missing column gives null. The cursor is closed whenever one was
     * returned.
     */
    public String getPathFromUri(Context context, Uri uri) {
        String path = null;
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(
                    uri, new String[] {MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Opens a picker for any image type; the chosen image comes back in onActivityResult under
     * albumRequestCode with its Uri in the data.
     */
    public void pickImageFromAlbum() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(intent, albumRequestCode);
    }

    /**
     * Asks the system crop activity for a 1:1 crop scaled to 250 by 250 and saved as JPEG to
     * EXTRA_OUTPUT rather than returned as a bitmap. With hasFile true the output goes to
     * imageUri; otherwise it overwrites the source uri. The grant flags let the crop app read the
     * source and write the output when they are content Uris.
     */
    private void cropImage(Uri uri, boolean hasFile, Uri imageUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");//根据目标URI的类型，以及操作名称
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        if (hasFile) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, cropRequestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return from an external app the "isLoadingActivity" preference is set back to false.
        if (waitingForResult) {
            waitingForResult = true;
            PreferenceUtil.getInstance().putBoolean("isLoadingActivity", false);
        }
        // Starts the page timing that onPause ends.
        LoadTimeReporter.getInstance().onPageStart(this, "PersonalSettingsActivity");
    }

    /**
     * When a new intent reaches this running activity, the avatar is replaced by the drawable
     * whose resource id is stored under "img_head", with the launcher icon as the default. The
     * mobile number is reloaded with the same 11-digit, leading-"1" rule as initViews. An invalid
     * number leaves the view and the row as they were.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        imgHeadPortrait.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                PreferenceUtil.getInstance().getInt("img_head", R.mipmap.ic_launcher)));
        mobile = PreferenceUtil.getInstance().getString("mobile");
        if (mobile.length() == 11 && mobile.startsWith("1")) {
            tvMobile.setText(mobile);
            rlModifiyPassword.setVisibility(View.VISIBLE);
        }
    }
}
