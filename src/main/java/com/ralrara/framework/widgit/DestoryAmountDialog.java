/*
 * Shows a modal dialog built from the dialog_destory_amount layout, with a message, an optional
 * subtitle, an OK button and a cancel button. Every constructor calls init first to inflate the
 * layout and bind the views, then stores the message and subtitle and writes them into the views
 * through showAsHtmlContent. show writes them again before displaying. A click on either button
 * dismisses the dialog and then calls that button's listener if one was set, so listeners should
 * be set before the user can click.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hkcd.news.R;
import com.ralrara.framework.util.StringUtil;

public class DestoryAmountDialog extends Dialog implements
        View.OnClickListener {
    private String _theSubTitle;
    protected TextView tvSubtitle;
    protected TextView content;
    protected TextView btnOk;
    protected TextView btnCancel;
    private String _theContent;
    /**
     * Both button callbacks share one interface type. Each stays null until its setter is called,
     * and while it is null a click only dismisses.
     */
    private OnClickListenerAtOk1 listenerAtOk;
    private OnClickListenerAtOk1 listenerAtCancel;
    /**
     * Divider line bound from vv_line; only the constructor that takes a cancel label makes it
     * visible, together with the cancel button.
     */
    protected View view;

    public interface OnClickListenerAtOk1 {
        void onFinish(View v);
    }

    public DestoryAmountDialog(Context context) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
    }

    public DestoryAmountDialog(Context context, boolean cancelable) {
        super(context, R.style.dialog);
        init();
        setCancelable(cancelable);
    }

    public DestoryAmountDialog(Context context, String content) {
        super(context, R.style.dialog);
        init();
        this._theContent = content;
        showAsHtmlContent();
        setCancelable(false);
    }


    public DestoryAmountDialog(Context context, String content, boolean cancelable) {
        super(context, R.style.dialog);
        init();

        this._theContent = content;
        showAsHtmlContent();
        setCancelable(cancelable);
    }

    /**
     * Single-button form: cancel is hidden and the back key cannot cancel, so OK is the only way
     * to close it.
     */
    public DestoryAmountDialog(Context context, String content, String okText) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
        this._theContent = content;
        showAsHtmlContent();
        btnOk.setText(okText);
        btnCancel.setVisibility(View.GONE);
    }
    public DestoryAmountDialog(String subTitle,Context context, String content, String okText) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
        this._theContent = content;
        this._theSubTitle = subTitle;
        showAsHtmlContent();
        btnOk.setText(okText);
        btnCancel.setVisibility(View.GONE);
    }

    /**
     * The same flag controls both back-key cancel and cancel by a touch outside the window; the
     * other constructors leave outside-touch at the Dialog default.
     */
    public DestoryAmountDialog(Context context, String content, String okText,
                               boolean cancelable) {
        super(context, R.style.dialog);
        init();

        setCancelable(cancelable);
        this._theContent = content;
        showAsHtmlContent();
        btnOk.setText(okText);
        setCanceledOnTouchOutside(cancelable);
    }

    public DestoryAmountDialog(Context context, String content, String okText, String cancelText) {
        super(context, R.style.dialog);
        init();

        setCancelable(false);
        this._theContent = content;
        showAsHtmlContent();
        btnOk.setText(okText);
        btnCancel.setText(cancelText);
        btnCancel.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Must run before any field is used, because it sets the content view and looks up the views
     * that every constructor touches right after it.
     */
    private void init() {
        setContentView(R.layout.dialog_destory_amount);
        btnOk = (TextView) findViewById(R.id.OkButton);
        btnCancel = (TextView) findViewById(R.id.CancelButton);
        view = findViewById(R.id.vv_line);

        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        content = (TextView) findViewById(R.id.content);
        tvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
    }

    @SuppressWarnings("deprecation")
    private void showAsHtmlContent() {
        // With no message nothing changes, so the subtitle keeps whatever visibility the layout
        // gave it.
        if (_theContent == null)
            return;
        // The subtitle shows only when StringUtil.isEmpty reports it non-empty. For example, a
        // null or "" subTitle sets it to GONE so it takes no space.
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
        // Dismiss comes before the callback, so on either button the listener runs with the dialog
        // already closing.
        dismiss();
        if (view == btnOk && listenerAtOk != null) {
            listenerAtOk.onFinish(view);
        } else if (view == btnCancel && listenerAtCancel != null) {
            listenerAtCancel.onFinish(view);
        }
    }

    public void setBtnTxt(String ok, String cancel) {
        btnOk.setText(ok);
        btnCancel.setText(cancel);
    }

    /**
     * Replaces the message after construction and asks the message view to redraw.
     */
    public void setMsgContent(String s) {
        this._theContent = s;
        this.showAsHtmlContent();
        this.content.postInvalidate();
    }

    @Override
    public void show() {
        // Stored text is applied on every call, so calling show on a dialog that is already
        // visible only refreshes its text.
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
