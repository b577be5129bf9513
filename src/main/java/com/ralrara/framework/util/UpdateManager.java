/*
 * Drives the in-app update flow for an activity: it fetches version data from the server, compares
 * it with the installed version code, and shows a forced or an optional update dialog. Confirming
 * a dialog asks for storage permission through PermissionUtils and, on success, posts a
 * PermissionEvent. The download itself starts only when startUpdate is called, which nothing
 * inside this class does. startUpdate chooses between a network confirmation dialog and an
 * immediate ApkDownloadThread, and forceUpdate decides whether that download shows a progress
 * dialog.
 */
package com.ralrara.framework.util;

import android.Manifest;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.core.ApiUrls;
import com.android.core.DeviceUtils;
import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.mine.setting.SettingActivity;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.widgit.ChoiceUpdateDialog;
import com.ralrara.framework.widgit.ProgressDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiConstants;
import callback.PermissionCallback;

public class UpdateManager {

    /**
     * Server version code; it stays 0 until requestVersion succeeds or the first constructor
     * supplies it.
     */
    private int versionId = 0;
    private String versionInfo = "";
    private String versionUrl = "";
    /**
     * Selects the forced dialog over the optional one and makes downloadApk show a progress
     * dialog.
     */
    private boolean forceUpdate = false;


    private FragmentActivity activity;
    private Handler handler;
    /**
     * Only showForceUpdateDialog sets this, so startUpdate dismisses, and showNetworkDialog
     * re-shows, only the forced dialog.
     */
    private ChoiceUpdateDialog updateDialog;

    /**
     * Skips the server query, so versionInfo stays empty and forceUpdate stays false; the optional
     * dialog opens at once with the empty versionInfo.
     */
    public UpdateManager(FragmentActivity activity, Handler handler, String url, int vId) {
        this.activity = activity;
        this.handler = handler;
        versionUrl = url;
        versionId = vId;
        showOptionalUpdateDialog();
    }

    public UpdateManager(FragmentActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        requestVersion();
    }

    //下载APK
    private void downloadApk() {
        try {
            // A forced download starts the thread before showing the ProgressDialog and hands that
            // dialog to the thread. An optional download runs with no dialog. Both pass the file
            // name "khnews.apk".
            if (forceUpdate) {
                final ProgressDialog dialog = new ProgressDialog(activity);
                final Thread thread = new ApkDownloadThread(activity, handler, versionUrl, "khnews.apk", dialog);
                thread.start();
                dialog.show();
            } else {
                Thread t = new ApkDownloadThread(activity, handler, versionUrl, "khnews.apk");
                t.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //请求版本信息
    private <T> void requestVersion() {
        HashMap<String, String> params = new HashMap<>();
        // The query sends the platform name and the installed version code as strings, e.g.
        // version=10.
        params.put("model", "android");
        params.put("version", DeviceUtils.getVersionCode(activity) + "");
        NetworkClient.getInstance(activity)
                .get(ApiUrls.getApiUrl(ApiConstants.VERSION_PATH), params, new NetworkClient.ResultCallback<String>() {
                    @Override
                    public void onError(String errorMessage, int errorCode) {
                        activity.isFinishing();
                        LogUtil.i("UpdateApp", errorMessage);

                    }

                    @Override
                    public void onSuccess(String object) {
                        LogUtil.i("updateApp", object);
                        activity.isFinishing();
                        try {
                            JSONObject json = null;

                            json = new JSONObject(object);


                            // A malformed body or a missing "data" key throws JSONException, which
                            // is caught below, so no dialog or toast appears; missing fields
                            // inside data fall back to 0, false and empty strings through the opt
                            // getters.
                            JSONObject jsonObject = new JSONObject(json.get("data").toString());
                            versionId = jsonObject.optInt("versionId");
                            forceUpdate = jsonObject.optBoolean("versionForce");
                            versionUrl = jsonObject.optString("versionUrl");
                            versionInfo = jsonObject.optString("versionInfo");
                            if (isNewVersion()) {
                                if (forceUpdate) {
                                    showForceUpdateDialog();
                                } else {
                                    showOptionalUpdateDialog();
                                }
                            } else {
                                if (activity instanceof SettingActivity) { //只在设置页面检测更新时弹出提示已是最新版本
                                    ToastHelper.showSafeResToast(activity, R.string.laster_version);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    //判断是否有新版本
    private boolean isNewVersion() {
        int versionCode = DeviceUtils.getVersionCode(activity);
        // For example, a server code of 12 against an installed 10 gives true; an installed code
        // of 1 always gives false, whatever the server sends.
        boolean isNew = versionId > versionCode && versionCode != 1;

        return isNew;
    }

    //显示强制升级对话框
    private void showForceUpdateDialog() {
        // Unlike the other dialogs, this one is built with only a confirm label, and its reference
        // is kept in updateDialog.
        updateDialog = new ChoiceUpdateDialog(activity, getVersionInfo(),
                "發現新版本", "立即更新");
        updateDialog.setListenerAtOk(new ChoiceUpdateDialog.OnClickListenerAtOk() {
            @Override
            public void onCancel(View v) {
                PreferenceUtil.getInstance().put("isLoadingActivity", false);
                if (!activity.isFinishing()) {
                    updateDialog.dismiss();
                }
            }

            @Override
            public void onFinish(View v) {
                // The dialog stays open here; startUpdate dismisses it later through updateDialog.
                PreferenceUtil.getInstance().put("isLoadingActivity", true);

                requestStoragePermission();
            }
        });
        // The isFinishing guards keep a dialog from being shown or dismissed on an activity that
        // is closing.
        if (!activity.isFinishing()) {
            updateDialog.show();
        }
    }

    //网络模式改变弹框
    private void showNetworkDialog() {
        final ChoiceUpdateDialog dialog = new ChoiceUpdateDialog(activity, activity.getString(R.string.download_net_msg),
                "溫馨堤示", "確定下載", "取消下載", false);
        dialog.setListenerAtOk(new ChoiceUpdateDialog.OnClickListenerAtOk() {
            @Override
            public void onCancel(View v) {
                PreferenceUtil.getInstance().put("isLoadingActivity", false);
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                }
                // Declining the download of a forced update shows a tip and brings the forced
                // dialog back if it is hidden, so the user returns to the update prompt.
                if (forceUpdate) {
                    ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.download_tip_for_update);
                    try {
                        if (updateDialog != null && !updateDialog.isShowing()) {
                            updateDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFinish(View v) {
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                }
                downloadApk();
            }
        });
        if (!activity.isFinishing()) {
            dialog.show();
        }

    }


    //显示非强制升级对话框
    private void showOptionalUpdateDialog() {
        final ChoiceUpdateDialog dialog = new ChoiceUpdateDialog(activity,
                getVersionInfo(), "發現新版本", "立即更新", "以後再說", false);
        dialog.setListenerAtOk(new ChoiceUpdateDialog.OnClickListenerAtOk() {
            @Override
            public void onCancel(View v) {
                PreferenceUtil.getInstance().put("isLoadingActivity", false);
                // Records the declined versionId in preferences; nothing in this class reads it
                // back.
                PreferenceUtil.getInstance().put("CancelUpdateVersion", versionId);
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                }

            }

            @Override
            public void onFinish(View v) {
                PreferenceUtil.getInstance().put("isLoadingActivity", true);

                try {
                    if (!activity.isFinishing()) {
                        dialog.dismiss();
                    }
                    // Unlike the forced flow, this dialog is dismissed before permission is
                    // requested, because startUpdate cannot reach it.
                    requestStoragePermission();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        if (!activity.isFinishing()) {
            Log.e("tag", "update dialog show");
            dialog.show();
        }

    }


    public void startUpdate() {
        try {
            if (null != updateDialog) {
                updateDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Network type 2 goes through showNetworkDialog first; any other value downloads at once.
        if (NetworkUtils.getNetworkType(activity) == 2) {
            showNetworkDialog();//移动网络提示弹框
        } else {
            downloadApk();//wifi网络下载安装包
        }
    }

    /**
     * 储存权限申请
     */
    private void requestStoragePermission() {
        // Read and write storage are requested together, so refusing either one yields code 1 for
        // the pair.
        String[] per = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionUtils.checkPermissions(activity, per,activity.getString(R.string.permission_descrition_read_write) , new PermissionCallback() {

            @Override
            public void onResult(Object o) {
                // The result is unboxed to int to match the codes 0, 1 and 22 that PermissionUtils
                // sends.
                switch ((int) o) {
                    // 获权
                    case 0: {
                        // The event tag depends on whether the activity's class name contains
                        // "MainActivity", so main and settings screens receive distinct tags.
                        if (activity.getClass().getName().contains("MainActivity")) {
                            EventBus.getDefault().post(new PermissionEvent("", "main_storage"));
                        } else {
                            EventBus.getDefault().post(new PermissionEvent("", "setting_storage"));
                        }
                    }

                    break;
                    // 授权被拒绝
                    case 1:
                         {
                        ToastHelper.showSafeLongResToast(NyApplication.getInstance(),R.string.forbid_storage_permission_tips);

                    }

                    break;
                    // Code 22, a cancelled explanation dialog, is ignored along with any other
                    // code.
                    case 22:
                    default:

                }

            }

        });


    }
    //获取版本信息
    private String getVersionInfo() {
        return versionInfo;
    }
}
