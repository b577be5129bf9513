/*
 * Shows a looping loading animation in a dialog that the back key can cancel. Each constructor
 * stores a URL or URL list and then calls init, which sets the layout, starts the animation and
 * installs the cancel listener. show ignores calls while the dialog is already visible, and it
 * prints any exception from showing instead of passing it on.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.hkcd.news.R;

import java.util.ArrayList;

public class Progress extends Dialog implements View.OnClickListener {
    private ImageView ivLoading;
    private Context mContext;
    private String url;
    private ArrayList<String> urls = new ArrayList<String>();
    private OnClickListenerAtOk1 listenerAtOk;

    public Progress(Context context, String url) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        this.url = url;
        init();
    }

    private void init() {
        setContentView(R.layout.progress);
        // The next line casts the image's drawable, so the layout must give iv_loading an
        // AnimationDrawable or init throws ClassCastException.
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        ((AnimationDrawable) ivLoading.getDrawable()).start();
        setCancelable(true);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                String url1 = url;
                if (urls != null) {
                    for (int i = 0; i < urls.size(); i++) {
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    public Progress(Context context, ArrayList<String> urls2) {
        // This overload uses the dialog style rather than MyDialogStyle, and the passed list
        // replaces the default empty one.
        super(context, R.style.dialog);
        this.mContext = context;
        this.urls = urls2;
        init();
    }

    @Override
    public void show() {
        try {
            if (!isShowing()) {

                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Progress(Context context, int theme, String url) {
        super(context, theme);
        this.mContext = context;
        this.url = url;
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reporting every touch as consumed skips Dialog's own touch handling, so touching outside
        // the dialog does not cancel it.
        return true;
    }

    public void setListenerAtOk1(OnClickListenerAtOk1 listener) {
        this.listenerAtOk = listener;
    }

    public interface OnClickListenerAtOk1 {
        public void onFinish(View view);

    }
}
