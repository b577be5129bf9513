/*
 * Shows a modal success dialog from the dialog_suc_amount layout, with a message, an optional
 * subtitle and a single OK control. Each constructor binds the views via init, stores the message
 * and subtitle, and writes them into the views with showAsHtmlContent, which show calls again
 * before displaying. Tapping OK dismisses the dialog and then calls the OK listener when one is
 * set.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hkcd.news.R;
import com.ralrara.framework.util.StringUtil;

public class DestorySucDialog extends Dialog implements
        View.OnClickListener {
    private String _theSubTitle;
    protected TextView tvSubtitle;
    protected TextView content;
    protected TextView btnOk;
    private String _theContent;
    /**
     * Runs after the OK control has dismissed the dialog; while it is null a tap only dismisses.
     */
    private OnClickListenerAtOk1 listenerAtOk;
    private OnClickListenerAtOk1 listenerAtCancel;
    protected View view;

    public interface OnClickListenerAtOk1 {
        void onFinish(View v);
    }

    public DestorySucDialog(Context context) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
    }

    public DestorySucDialog(Context context, boolean cancelable) {
        super(context, R.style.dialog);
        init();
        setCancelable(cancelable);
    }

    public DestorySucDialog(Context context, String content) {
        super(context, R.style.dialog);
        init();
        this._theContent = content;
        showAsHtmlContent();
        setCancelable(false);
    }


    public DestorySucDialog(Context context, String content, boolean cancelable) {
        super(context, R.style.dialog);
        init();

        this._theContent = content;
        showAsHtmlContent();
        setCancelable(cancelable);
    }

    public DestorySucDialog(Context context, String content, String okText) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
        this._theContent = content;
        showAsHtmlContent();
        btnOk.setText(okText);
    }
    public DestorySucDialog(String subTitle,Context context, String content, String okText) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
        this._theContent = content;
        this._theSubTitle = subTitle;
        showAsHtmlContent();
        btnOk.setText(okText);
    }

    /**
     * The flag drives both back-key cancel and cancel by a touch outside the window.
     */
    public DestorySucDialog(Context context, String content, String okText,
                               boolean cancelable) {
        super(context, R.style.dialog);
        init();

        setCancelable(cancelable);
        this._theContent = content;
        showAsHtmlContent();
        btnOk.setText(okText);
        setCanceledOnTouchOutside(cancelable);
    }

    public DestorySucDialog(Context context, String content, String okText, String cancelText) {
        super(context, R.style.dialog);
        init();

        setCancelable(false);
        this._theContent = content;
        showAsHtmlContent();
        btnOk.setText(okText);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the OK control and the text views, and it must run before any constructor sets their text.
     */
    private void init() {
        setContentView(R.layout.dialog_suc_amount);
        btnOk = (TextView) findViewById(R.id.btn_bye);
        btnOk.setOnClickListener(this);
        content = (TextView) findViewById(R.id.content);
        tvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
    }

    @SuppressWarnings("deprecation")
    private void showAsHtmlContent() {
        // A null message leaves every view untouched, including the layout's own visibility for
        // the subtitle.
        if (_theContent == null)
            return;
        // The subtitle is shown only when StringUtil.isEmpty reports text; otherwise GONE removes
        // its space.
        if (!StringUtil.isEmpty(_theSubTitle)) {
            tvSubtitle.setVisibility(View.VISIBLE);
            tvSubtitle.setText(_theSubTitle);
        } else {
            tvSubtitle.setVisibility(View.GONE);
        }
        content.setText(_theContent);
    }

    @Override
    public void onClick(View view) {
        // Dismiss precedes the callback, so the listener runs once the dialog is already closing.
        dismiss();
        if (view == btnOk && listenerAtOk != null) {
            listenerAtOk.onFinish(view);
        }
    }

    /**
     * Only the OK label is written, because init binds no second button.
     */
    public void setBtnTxt(String ok, String cancel) {
        btnOk.setText(ok);
    }

    /**
     * Swaps the message after construction and asks the message view to redraw.
     */
    public void setMsgContent(String s) {
        this._theContent = s;
        this.showAsHtmlContent();
        this.content.postInvalidate();
    }

    @Override
    public void show() {
        // Text is re-applied on every call; a call made while the dialog is showing only refreshes
        // it.
        this.showAsHtmlContent();
        if (!super.isShowing()) {
            super.show();
        }
    }

    public void setListenerAtOk1(OnClickListenerAtOk1 o) {
        this.listenerAtOk = o;
    }
    public void setListenerAtCancel(OnClickListenerAtOk1 o) {
        this.listenerAtCancel = o;
    }
}
