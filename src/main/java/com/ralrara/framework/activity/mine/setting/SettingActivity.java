/*
 * Runs the settings screen. onCreate registers with EventBus, binds views and calls initViews,
 * which fills each row from PreferenceUtil values. The single onClick dispatcher sends row taps to
 * cache clearing, the font-size screen, the mobile-data video switch, the update check, logout,
 * the push switch and account deletion. Values shared with other screens live in PreferenceUtil
 * keys such as ViewFontMode, SwitchVideoFlow and id. Account deletion takes three steps: a terms
 * dialog, then a received PermissionEvent tagged agree_destory that opens a confirm prompt, then
 * requestLogout's server call.
 */
package com.ralrara.framework.activity.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.DeviceUtils;
import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.util.ApkDownloadThread;
import com.ralrara.framework.util.AppSetup;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.util.NetworkCheckTask;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.PushSettings;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.util.UpdateManager;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.widgit.DestoryAmountDialog;
import com.ralrara.framework.widgit.DestorySucDialog;
import com.ralrara.framework.widgit.FontSizeDialog;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.PromptDialog;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import api.ApiConstants;

public class SettingActivity extends BaseFragmentActivity {

    private Context context;

    private UpdateManager updater;

    /**
     * Update version code and download URL, read from PreferenceUtil in initViews (defaults 0 and
     * empty) and passed to UpdateManager by checkUpdateWithInfo.
     */
    private int updateVersion;

    private String updateUrl;


    /**
     * fontSizeListener reads this dialog's rbMiddle and rbLarge buttons to match the checked radio
     * id.
     */
    private FontSizeDialog fontSizeDialog;

    /**
     * Busy indicator created once in initViews; requestLogout shows it, and both of its callbacks
     * dismiss it.
     */
    private Progress progress;

    /**
     * Handle of the account-deletion request, kept so onDestroy can cancel it if the screen closes
     * before the reply arrives.
     */
    private Call loadCall;

    @BindView(R.id.head_title)
    TextView headTitle;

    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;

    @BindView(R.id.tv_font_size)
    ColorTextView tvFontSize;

    /**
     * Icon reflecting the SwitchVideoFlow preference; initViews sets it and the manage_flow tap
     * flips it.
     */
    @BindView(R.id.on_off_flow)
    ColorImageView onOffMobileFlowIv;

    @BindView(R.id.rl_font_size)
    ColorRelativeLayout rlFontSize;
    @BindView(R.id.manage_flow)
    ColorRelativeLayout manageFlowRlayout;
    /**
     * Logout and account-deletion cards are shown only while the stored id is non-empty (see
     * initViews).
     */
    @BindView(R.id.card_logout)
    View viewLogout;
    @BindView(R.id.card_destory_amount)
    View viewDestoryAmount;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.on_off_push)
    ImageView onOffPush;

    private String picassoCacheName = "picasso-cache";
    private File cacheFile;
    private boolean cacheFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Registration must happen before any PermissionEvent is posted, or onEvent never sees it;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Binding must follow setContentView because it looks up the annotated views in the
        // inflated layout, and initViews uses those fields right away.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        context = this;
        progress = new Progress(context, "");
        headTitle.setText(R.string.settings);
        tvClearCache.setText(ImageLoader2.getInstance().getCacheSize(context));
        // Maps the stored font mode to a label: CKFontSizeKeyNormal shows "big", CKFontSizeKeyBig
        // shows "large", and the default CKFontSizeKeySmall, or any other value, shows "standard".
        String fontMode = PreferenceUtil.getInstance().getString("ViewFontMode", "CKFontSizeKeySmall");
        if (fontMode.equals("CKFontSizeKeyNormal"))
            tvFontSize.setText(R.string.big);
        else if (fontMode.equals("CKFontSizeKeyBig"))
            tvFontSize.setText(R.string.large);
        else
            tvFontSize.setText(R.string.standard);
        boolean isSwitchVideoFlow = PreferenceUtil.getInstance().getBoolean("SwitchVideoFlow", false);
        if (isSwitchVideoFlow) {
            onOffMobileFlowIv.setBackgroundResource(R.mipmap.icon_on);
        } else {
            onOffMobileFlowIv.setBackgroundResource(R.mipmap.icon_off);
        }
        // Cached update details; a missing key leaves version 0 and an empty URL.
        updateVersion = PreferenceUtil.getInstance().getInt("UpdateVersion", 0);
        updateUrl = PreferenceUtil.getInstance().getString("UpdateUrl", "");
        DeviceUtils.getVersionCode(context);
        // A non-empty stored id counts as logged in. logout and a successful account deletion both
        // blank it, so the cards hide on the next initViews.
        if (!TextUtils.isEmpty(PreferenceUtil.getInstance().get("id"))) {
            viewLogout.setVisibility(View.VISIBLE);
            viewDestoryAmount.setVisibility(View.VISIBLE);
        } else {
            viewLogout.setVisibility(View.GONE);
            viewDestoryAmount.setVisibility(View.GONE);
        }
        tvVersionName.setText("當前版本為" + DeviceUtils.getVersionName(this));
    }

    /**
     * One handler serves every clickable row. The generated binding wraps each id in a debouncing
     * listener that calls here with the tapped view.
     */
    @OnClick({R.id.rl_btn, R.id.manage_flow, R.id.rl_clear_cache, R.id.rl_font_size, R.id.tv_logout, R.id.tv_destory_amount, R.id.manage_version, R.id.on_off_push})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.rl_clear_cache:
                // The prompt quotes the current cache size, taken again at tap time so it matches
                // the label's latest value.
                String txt = "清空缓存可以节省" + ImageLoader2.getInstance().getCacheSize(context) + "空间";
                final PromptDialog dialog = new PromptDialog("要清空全部缓存吗？", context, txt, "清空", context.getResources().getString(R.string.cancel));
                dialog.setListenerAtOk1(new PromptDialog.OnClickListenerAtOk1() {

                    @Override
                    public void onFinish(View v) {
                        // Clears both the image cache and the AppSetup cache. The label is then
                        // set to a fixed zero string rather than measured again.
                        ImageLoader2.getInstance().clearCache(context);
                        AppSetup.getInstance().clearCache();
                        tvClearCache.setText("0.00KB");
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.rl_font_size:
                Intent intent = new Intent(context, FontSizeActivity.class);
                // Request code 1075 is matched in onActivityResult, which only applies the chosen
                // font when the result code is 1076.
                startActivityForResult(intent, 1075);
                break;
            case R.id.manage_flow:
                // Reads the stored flag, writes its inverse and swaps the icon to match. With a
                // default of false, the first tap turns the switch on.
                boolean isSwitchVideoFlow = PreferenceUtil.getInstance().getBoolean("SwitchVideoFlow", false);
                if (isSwitchVideoFlow) {
                    onOffMobileFlowIv.setBackgroundResource(R.mipmap.icon_off);
                    PreferenceUtil.getInstance().putBoolean("SwitchVideoFlow", false);
                } else {
                    onOffMobileFlowIv.setBackgroundResource(R.mipmap.icon_on);
                    PreferenceUtil.getInstance().putBoolean("SwitchVideoFlow", true);
                }
                break;
            case R.id.manage_version:
                checkUpdate();
                break;
            case R.id.tv_logout:
                logout();
                break;
            case R.id.on_off_push:
                // Toggling comes first, then refreshPushState reads PushSettings back, so the icon
                // shows the stored state rather than an assumed one.
                PushSettings.toggle(this);
                refreshPushState();
                break;
            case R.id.tv_destory_amount:
                // The first deletion step only opens the service agreement page. The confirm
                // prompt comes later, from onEvent.
                DestoryAmountDialog dialog1 = new DestoryAmountDialog(context);
                dialog1.setListenerAtOk1(new DestoryAmountDialog.OnClickListenerAtOk1() {
                    @Override
                    public void onFinish(View v) {
                        Intent intent1 = new Intent(SettingActivity.this, NormalWebActivity.class);
                        // isAgreeType, mUrl, data and mTitle are the extras NormalWebActivity
                        // reads; the URL is the base URL plus the agreement path.
                        intent1.putExtra("isAgreeType", true);
                        intent1.putExtra("mUrl", ApiUrls.getBaseUrl() + ApiConstants.AGREEMENT_PATH);
                        intent1.putExtra("data", "");
                        intent1.putExtra("mTitle", "示例新聞软件用户服务协议");
                        startActivity(intent1);
                    }
                });
                dialog1.show();
                break;
            default:
                break;
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // The callback's result code decides the path: 2 shows a connection toast and stops, 1
        // stops silently, and any other value creates an UpdateManager. onEvent later uses that
        // UpdateManager for setting_storage.
        NetworkCheckTask.execute2(context, new NetworkCheckTask.NetworkCheckCallback() {
            @Override
            public void onResult(int result) {
                switch (result) {
                    case 2:
                        ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.authentication_connection);
                        return;
                    case 1:
                        return;
                }
                updater = new UpdateManager(SettingActivity.this, new Handler());
            }
        });
    }

    /**
     * Same result handling as checkUpdate, but passes the URL and version cached from preferences
     * to UpdateManager.
     */
    private void checkUpdateWithInfo() {
        NetworkCheckTask.execute2(context, new NetworkCheckTask.NetworkCheckCallback() {
            @Override
            public void onResult(int result) {
                switch (result) {
                    case 2:
                        ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.authentication_connection);
                        return;
                    case 1:
                        return;
                }
                updater = new UpdateManager(SettingActivity.this, new Handler(), updateUrl, updateVersion);
            }
        });
    }


    /**
     * Clears cookies, nickname and token, then opens LoginActivity. finish() runs last so Back
     * does not return to this screen.
     */
    private void exitToLogin() {
        NetworkClient.getInstance(context).clearCookies();
        PreferenceUtil.getInstance().putString("nickName", "");
        PreferenceUtil.getInstance().setToken("");
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }

    /**
     * Turns a checked radio id into a font mode. The null checks mean a missing middle or large
     * button falls through to CKFontSizeKeySmall.
     */
    private RadioGroup.OnCheckedChangeListener fontSizeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            String type;
            if (fontSizeDialog.rbMiddle != null && checkedId == fontSizeDialog.rbMiddle.getId()) {
                tvFontSize.setText(R.string.big);
                type = "CKFontSizeKeyNormal";
            } else if (fontSizeDialog.rbLarge != null && checkedId == fontSizeDialog.rbLarge.getId()) {
                tvFontSize.setText(R.string.large);
                type = "CKFontSizeKeyBig";
            } else {
                tvFontSize.setText(R.string.standard);
                type = "CKFontSizeKeySmall";
            }
            // Records the choice as an event whose label is the mode name joined by an underscore
            // to a fixed suffix, e.g. CKFontSizeKeyBig_ followed by that text.
            LoadTimeReporter.getInstance().reportEvent(context, "news_detail_fonts_size", type + "_" + "字体大小");
            // Persisting under ViewFontMode keeps initViews and this label in step the next time
            // the screen opens.
            PreferenceUtil.getInstance().putString("ViewFontMode", type);
            fontSizeDialog.dismiss();
        }
    };

    /**
     * The id is blanked first so the logged-in check in initViews fails from now on; exitToLogin
     * then clears the rest of the session.
     */
    private void logout() {
        PreferenceUtil.getInstance().putString("id", "");
        exitToLogin();
    }

    /**
     * Handles events posted on the EventBus default bus. setting_storage starts the download
     * through the updater made by checkUpdate; agree_destory opens the deletion confirm prompt.
     */
    @Subscribe
    public void onEvent(PermissionEvent e) {
        if ("setting_storage".equals(e.getTag())) {
            updater.startUpdate();
        } else if ("agree_destory".equals(e.getTag())) {
            PromptDialog dialog = new PromptDialog("提示", context, "確認註銷“示例新聞”賬號嗎？", context.getResources().getString(R.string.sure), context.getResources().getString(R.string.cancel));
            dialog.setListenerAtOk1(new PromptDialog.OnClickListenerAtOk1() {
                @Override
                public void onFinish(View v) {
                    requestLogout();
                    dialog.dismiss();
                }
            });
            // Posting through a view's queue runs show() on the UI thread, whatever thread
            // delivered the event.
            viewDestoryAmount.post(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1074 sets the INSTALL_NO_SOURCE_PACKAGES flag. It then installs the APK
        // stored under INSTALL_PACKAGES, but only if the path is not blank and the file exists.
        switch (requestCode) {
            case 1074:
                PreferenceUtil.getInstance().putBoolean("INSTALL_NO_SOURCE_PACKAGES", true);
                String apkPath = PreferenceUtil.getInstance().get("INSTALL_PACKAGES");
                if (!StringUtil.isBlank(apkPath)) {
                    File apkFile = new File(apkPath);
                    if (apkFile.exists()) {
                        new ApkDownloadThread(context).installApk(apkFile);
                    }
                }
                break;
            case 1075:
                // Only result code 1076 from FontSizeActivity carries a font choice; any other
                // result leaves the label and preference alone.
                if (resultCode == 1076) {
                    String type = data.getStringExtra("type");
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equals("CKFontSizeKeyNormal")) {
                            tvFontSize.setText(R.string.big);
                        } else if (type.equals("CKFontSizeKeyBig")) {
                            tvFontSize.setText(R.string.large);
                        } else if (type.equals("CKFontSizeKeySmall")) {
                            tvFontSize.setText(R.string.standard);
                        }
                    }
                    // This runs even when type is empty or unknown and stores it as is; initViews
                    // would then show "standard".
                    PreferenceUtil.getInstance().putString("ViewFontMode", type);
                }
                break;
        }
    }

    /**
     * Sends an empty form to the account-deletion path. The returned Call is kept in loadCall so
     * onDestroy can cancel it.
     */
    private void requestLogout() {
        HashMap<String, String> params = new HashMap<>();
        if (progress != null) {
            progress.show();
        }
        loadCall = NetworkClient.getInstance(context).postForm(ApiUrls.getActivityApiUrl() + ApiConstants.DESTROY_ACCOUNT_PATH, params, new NetworkClient.ResultCallback<String>() {
            @Override
            public void onError(String errMsg, int code) {
                if (progress != null) {
                    progress.dismiss();
                }
                // Every failure, whatever its code, shows the same network-error toast, and the
                // user stays on this screen.
                ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.no_network_exception);
            }

            @Override
            public void onSuccess(String bean) {
                if (progress != null) {
                    progress.dismiss();
                }
                // Other subscribers learn of the logout through this event before local state is
                // wiped.
                EventBus.getDefault().post(new PermissionEvent("personal_setting_logout", "logout_state"));
                // clear() removes every stored preference. The puts that follow write back only
                // the few keys set here, such as isFirstRequst set to true.
                PreferenceUtil.getInstance().clear();
                String oldPhone = PreferenceUtil.getInstance().getString("id", "");
                PreferenceUtil.getInstance().putString(oldPhone, "");
                PreferenceUtil.getInstance().putString("invite_from_which_user","");
                PreferenceUtil.getInstance().putBoolean("isFirstRequst", true);
                NetworkClient.getInstance(context).clearCookies();
                PreferenceUtil.getInstance().putString("nickName", "");
                PreferenceUtil.getInstance().setToken("");
                // The success dialog's button closes this screen and every tracked activity, then
                // ends the process with System.exit(0).
                DestorySucDialog dialog = new DestorySucDialog(SettingActivity.this);
                dialog.setListenerAtOk1(new DestorySucDialog.OnClickListenerAtOk1() {
                    @Override
                    public void onFinish(View v) {
                        finish();
                        NyApplication.getInstance().finishAllActivity();
                        System.exit(0);
                    }
                });
                dialog.setCancelable(true);
                dialog.show();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onActivityStart in onResume, so each visible period is reported under the
        // same screen name.
        LoadTimeReporter.getInstance().onActivityStop(this, "SettingActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadTimeReporter.getInstance().onActivityStart(this, "SettingActivity");
        // Reread on every resume so a push state changed on another screen shows here too.
        refreshPushState();
    }

    /**
     * Sets the push switch icon from PushSettings.isEnabled; it is called after each toggle and on
     * resume.
     */
    public void refreshPushState() {
        if (PushSettings.isEnabled(this)) {
            onOffPush.setBackgroundResource(R.mipmap.icon_on);
        } else {
            onOffPush.setBackgroundResource(R.mipmap.icon_off);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering drops the bus's reference to this activity. Cancelling open calls keeps
        // their callbacks from touching views after destruction.
        EventBus.getDefault().unregister(this);
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        if (loadCall != null) {
            loadCall.cancel();
        }
    }

    private Call pendingCall;

}
