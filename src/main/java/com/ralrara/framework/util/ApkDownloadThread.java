/*
 * Downloads an APK on its own thread, mirrors progress to an optional ProgressDialog and a system
 * notification, then installs the file or sends the user to the unknown-sources setting. run()
 * checks external storage, tells the Handler that downloading has started, builds the target path
 * and calls startDownload. The download callbacks then drive updateProgress, finishProgress and
 * installApkOrRequestPermission. createNotification must run before any callback, because it
 * assigns notificationManager and the builder they use. The shared lastProgress field keeps
 * notification updates rising only.
 */
package com.ralrara.framework.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.android.core.NetworkClient;
import com.blankj.utilcode.util.ToastUtils;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.widgit.ProgressDialog;

import java.io.File;

public class ApkDownloadThread extends Thread {
    /**
     * Status codes put in Message.what for the Handler; STATUS_NONE equals the default what of a
     * new Message.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_DONE = 2;
    public static final int STATUS_ERROR = 3;
    /**
     * Final message sent from run()'s finally block; its what stays 0 unless run() sets
     * STATUS_ERROR.
     */
    private Message message;
    private Handler handler;
    private Context context;
    private String downloadUrl;
    private String fileName;
    private ProgressDialog progressDialog;

    private final String DOWNLOAD_DIR = "download";
    private final String APK_DIR = "apkFile";

    private NotificationManager notificationManager;

    private File apkFile;
    private Notification.Builder notificationBuilder;
    private NotificationCompat.Builder compatNotificationBuilder;
    /**
     * Highest percentage already posted to the notification; it starts at 0, so the first positive
     * update is posted.
     */
    private int lastProgress = 0;
    /**
     * The same id is used for notify and cancel, so each update replaces the one notification and
     * finishProgress removes it.
     */
    private int NOTIFICATION_ID = 1000;//notification唯一id

    /**
     * Leaves handler, message, downloadUrl and fileName null; run() uses all of them, while
     * installApk needs only context.
     */
    public ApkDownloadThread(Context context) {
        this.context = context;
    }

    public ApkDownloadThread(Context context, Handler handler,
                             String downloadUrl, String fileName) {
        this.context = context;
        this.handler = handler;
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
        this.message = new Message();
    }

    /**
     * Same as the four-argument constructor plus a dialog that receives progress and is re-enabled
     * or dismissed at the end.
     */
    public ApkDownloadThread(Context context, Handler handler,
                             String downloadUrl, String fileName, ProgressDialog progressDialog) {
        this.context = context;
        this.handler = handler;
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
        this.progressDialog = progressDialog;
        this.message = new Message();

    }

    private void startDownload() {

        // Must come first: it assigns notificationManager and the builders that updateProgress and
        // finishProgress use.
        createNotification();
        //如果下载文件存在，则先删掉文件，再重新下载
        if (apkFile.exists()) {
            FileUtils.deleteRecursive(apkFile);
        }
        //下载apk
        NetworkClient.getInstance(context).downloadFileOrCached(downloadUrl,"", apkFile.getPath(), new NetworkClient.ProgressCallback<File>() {
            @Override
            public void onError(String msg, int code) {
                finishProgress(false);
                // A failed download also sets the "isLoadingActivity" preference to false; the
                // success path leaves it unchanged.
                PreferenceUtil.getInstance().putBoolean("isLoadingActivity", false);
            }

            @Override
            public void onSuccess(File data) {
                // The notification is cancelled before installing, so the progress notification
                // does not outlive the download.
                finishProgress(true);
                installApkOrRequestPermission(apkFile);
            }

            @Override
            public void onProgress(long totalSize, long currentSize) {
                // The percentage is truncated, e.g. 2,500,000 of 10,000,000 bytes gives 25. When
                // currentSize equals totalSize, or is still 0, the value is forced to 100, so a
                // zero-byte first report also shows 100.
                int progress = 0;
                if (currentSize != totalSize && currentSize != 0) {
                    progress = (int) (currentSize
                            / (float) totalSize * 100);
                } else {
                    progress = 100;
                }
                updateProgress(progress);


            }
        });
    }


    /**
     * 取消或完成Progress
     */
    public void finishProgress(boolean isFinish) {
        // The dialog is optional; isFinish is true on success and false on error, and the
        // notification is cancelled in both cases.
        if (progressDialog != null) {
            progressDialog.setButtonEnabled(true, isFinish);
        }
        notificationManager.cancel(NOTIFICATION_ID);

    }

    /**
     * 创建Notification
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void createNotification() {
        // Android 8.0 (O) and later need a channel; it is created with lights, badge, vibration
        // and sound off, so repeated progress updates stay silent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String CHANNEL_ID = "com.hkcd.news";
            String CHANNEL_NAME = "新闻资讯";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder = new Notification.Builder(context, CHANNEL_ID);
            notificationBuilder.setSmallIcon(R.mipmap.icon_logo)
                    .setContentText("0%")
                    .setContentTitle(context.getString(R.string.download_app_str))
                    .setProgress(100, 0, false);
            // Posts 0% out of a maximum of 100 as a determinate bar.
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
        } else {
            // Before O there is no channel, so the compat builder is used; updateProgress later
            // picks the builder with the same SDK check.
            compatNotificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.icon_logo).setContentText("0%")
                    .setContentTitle(context.getString(R.string.download_app_str))
                    .setProgress(100, 0, false);
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(NOTIFICATION_ID, compatNotificationBuilder.build());
        }
    }

    /**
     * 安装APK
     */
    public void installApk(File apkFile) {
        Intent intent;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            Uri apkUri = FileProvider.getUriForFile(context, "com.hkcd.news.fileprovider", apkFile);
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }else {
            // NEW_TASK lets this start from a non-Activity context.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void installApkOrRequestPermission(File apkFile){
        // The dialog is dismissed before either branch, including the settings redirect.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        try{
            // On O and later, installing needs the install-unknown-apps permission; without it the
            // user is sent to that settings page instead of installing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && !NyApplication.getInstance().getPackageManager().canRequestPackageInstalls()) {
                // The APK path is stored under "INSTALL_PACKAGES" because this branch ends without
                // installing.
                PreferenceUtil.getInstance().putString("INSTALL_PACKAGES", apkFile.getPath());
                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                // Requires context to be an Activity; a ClassCastException here, like any failure
                // in either branch, falls through to the toast below.
                Activity activity =(Activity)context;
                activity.startActivityForResult(intent, 1074);
            } else{
                installApk(apkFile);
            }
        }catch (Exception e){
            ToastUtils.showLong("请去应用市场下载最新安装包!");
            e.printStackTrace();
        }
    }


    /**
     * 更新notification,progress
     */
    public void updateProgress(long progress) {
        // Both branches match except for the builder, which is the one createNotification built
        // for this SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int progressInt = (int) progress;
            // The dialog gets every value, including repeats and drops.
            if (progressDialog != null) {
                progressDialog.getProgress().setProgress(progressInt);
                progressDialog.setTvProgress(progressInt);
            }
            // The notification is reposted only when the percentage rises, e.g. 25, 25, 26 posts
            // twice; lastProgress is still overwritten with every value.
            if (lastProgress < progressInt) {
                notificationBuilder.setContentText(progress + "%");
                notificationBuilder.setProgress(100, progressInt, false);
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
            }
            lastProgress = progressInt;
        } else {
            int progressInt = (int) progress;
            if (progressDialog != null) {
                progressDialog.getProgress().setProgress(progressInt);
                progressDialog.setTvProgress(progressInt);
            }
            if (lastProgress < progressInt) {
                compatNotificationBuilder.setContentText(progress + "%");
                compatNotificationBuilder.setProgress(100, progressInt, false);
                notificationManager.notify(NOTIFICATION_ID, compatNotificationBuilder.build());
            }
            lastProgress = progressInt;
        }

    }

    @Override
    public void run() {
        try {
            // 外部存储器可用，开始下载
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // A fresh Message is used here because the shared message field is sent again in
                // finally.
                Message downloadingMessage = new Message();
                downloadingMessage.what = STATUS_DOWNLOADING;
                handler.sendMessage(downloadingMessage);
                // Target is the app files path for "download", then apkFile, then fileName; mkdirs
                // creates any missing parents.
                String downloadHome = FileUtils.getAppFilesPath(DOWNLOAD_DIR);
                File apkDir = new File(downloadHome + File.separator + APK_DIR);
                if (!apkDir.exists()) {
                    apkDir.mkdirs();
                }
                apkFile = new File(apkDir, fileName);
                startDownload();

            } else {
                // Shows the raw storage state string when it is not MEDIA_MOUNTED.
                ToastUtils.showLong(Environment.getExternalStorageState());
                message.what = STATUS_ERROR;
            }
        } catch (Exception ex) {
            LogUtil.info("版本更新", "AppFileDownUtils catch Exception:" + ex);
            message.what = STATUS_ERROR;
        } finally {
            // Sent on every path: STATUS_ERROR after a failure, otherwise what is still 0, i.e.
            // STATUS_NONE; download completion itself is reported through the callbacks.
            handler.sendMessage(message);
        }
    }
}
