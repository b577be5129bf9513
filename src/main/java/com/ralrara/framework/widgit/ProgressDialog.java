/*
 * Tracks a package download in a dialog that cannot be cancelled, ending with one button that
 * either installs the file or exits the app. Callers move the bar via getProgress and
 * setTvProgress, then call setFile and setButtonEnabled; the click handler uses the file and flag
 * those calls store. The install intent carries FLAG_ACTIVITY_NEW_TASK on every API level and is
 * started directly, with no check that an activity can handle it.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.hkcd.news.R;

import java.io.File;

/**
 * Same flow as OpinionSubmissionDialog, but its texts come from string resources.
 */
public class ProgressDialog extends Dialog implements View.OnClickListener {

    private TextView mTvProgress;
    private TextView mTvTitle;
    private Context mContext;
    private TextView mTvOk;
    private ProgressBar mProgress;
    /**
     * Set only by setButtonEnabled and false until then, so a click before that call takes the
     * exit branch.
     */
    private boolean isDownSuc=false;//下载是否完成
    private File mFile;


    public ProgressDialog(Context context) {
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
     * b decides whether the button reacts at all; isDownSuc picks the string resources and the
     * click action.
     */
    public void setButtonEnabled(boolean b, boolean isDownSuc) {
        this.isDownSuc = isDownSuc;
        if (isDownSuc) {
            mTvOk.setTextColor(mContext.getResources().getColor(R.color.blue_07b2f7));
            mTvOk.setText(R.string.install);
            mTvTitle.setText(R.string.check_install);
        } else {
            mTvOk.setTextColor(mContext.getResources().getColor(R.color.blue_07b2f7));
            mTvOk.setText(R.string.close);
            mTvTitle.setText(R.string.check_exit);
        }
        mTvOk.setEnabled(b);
    }

    private void initListener() {

        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDownSuc) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Needed because mContext may not be an Activity. On API 24 and above a file
                    // URI would throw FileUriExposedException, so the app's FileProvider hands the
                    // installer a content URI with read permission.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // addFlags keeps the NEW_TASK flag set above, whereas setFlags would
                        // replace it.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(FileProvider.getUriForFile(mContext, "com.hkcd.news.fileprovider", mFile), "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(mFile), "application/vnd.android.package-archive");
                    }
                    // If no activity matches the intent, this throws ActivityNotFoundException
                    // from inside the click.
                    mContext.startActivity(intent);

                } else {
                    // A failed download ends the whole process.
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

    /**
     * Set this before a successful-download click; a null file makes the URI lookup fail.
     */
    public void setFile(File file) {
        this.mFile = file;
    }

    public void setTvProgress(int progress) {
        // Appends a percent sign to the raw value, so 75 shows as 75%, with no range check.
        mTvProgress.setText(progress + "%");
    }
}
