/*
 * Shows download progress of a package file in a dialog the user cannot cancel, then turns its
 * single button into either an install action or a way to end the app. Callers update the bar
 * through getProgress and setTvProgress, then call setFile and setButtonEnabled; the click handler
 * reads the flag and file those calls store. On success it opens the file with an ACTION_VIEW
 * intent typed as an Android package, using a FileProvider content URI from API 24 and a plain
 * file URI below that.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.hkcd.news.R;

import java.io.File;
import java.util.List;

public class OpinionSubmissionDialog extends Dialog implements View.OnClickListener {

    private TextView mTvProgress;
    private TextView mTvTitle;
    private Context mContext;
    private TextView mTvOk;
    private ProgressBar mProgress;
    private boolean isDownSuc=false;//下载是否完成
    private File mFile;


    public OpinionSubmissionDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
        setCancelable(false);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_app_progress);
        mTvOk = (TextView) findViewById(R.id.tv_ok);
        mTvProgress = (TextView) findViewById(R.id.tv_progress);
        mTvTitle = (TextView) findViewById(R.id.dialog_title);
        mProgress = (ProgressBar) findViewById(R.id.pb_download);
        initListener();
    }


    /**
     * b only enables or disables the button; isDownSuc chooses the button label, the title text
     * and what a click does.
     */
    public void setButtonEnabled(boolean b, boolean isDownSuc) {
        this.isDownSuc = isDownSuc;
        if (isDownSuc) {
            mTvOk.setTextColor(mContext.getResources().getColor(R.color.blue_07b2f7));
            mTvOk.setText("安装");
            mTvTitle.setText("下载成功,点击安装.");
        } else {
            mTvOk.setTextColor(mContext.getResources().getColor(R.color.blue_07b2f7));
            mTvOk.setText("关闭");
            mTvTitle.setText("下载失败,点击退出.");
        }
        mTvOk.setEnabled(b);
    }

    private void initListener() {

        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDownSuc) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The installer reads the file through the content URI, so the intent has
                        // to carry this read grant.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri uri = FileProvider.getUriForFile(mContext, "com.hkcd.news" + ".fileprovider", mFile);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(mFile), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // Starting only when some activity matches avoids ActivityNotFoundException;
                    // with no match the click does nothing.
                    List<ResolveInfo> list = mContext.getPackageManager().queryIntentActivities(intent, 0);
                    if (list.size() > 0) {
                        mContext.startActivity(intent);
                    }
                } else {
                    // On failure the click ends the whole process, not just the dialog.
                    System.exit(0);
                }
            }
        });
    }


    public ProgressBar getProgress() {
        return mProgress;
    }

    @Override
    public void onClick(View v) {

    }

    public void setFile(File file) {
        this.mFile = file;
    }

    public void setTvProgress(int progress) {
        // Shows the raw value, so 42 becomes 42%; nothing clamps it to the 0 to 100 range.
        mTvProgress.setText(progress + "%");
    }
}
