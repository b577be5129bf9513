/*
 * Shows a message with an optional subtitle and OK and Cancel buttons; the constructor overloads
 * choose the text, the button labels, cancelability and whether Cancel is hidden. Each overload
 * runs init first, so the views exist before any label or visibility is set. A click on either
 * button dismisses the dialog and then calls the listener registered for that button, if one is
 * set. show re-applies the stored content and subtitle each time, and it only calls the superclass
 * when the dialog is not already showing.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hkcd.news.R;
import com.ralrara.framework.util.StringUtil;

public class PromptDialog extends Dialog implements View.OnClickListener {

    protected TextView btnOk;
    protected TextView btnCancel;
    protected TextView tvSubtitle;
    protected TextView content;
    /**
     * Kept so that show and setMsgContent can redraw the text; the subtitle is set only by
     * constructors.
     */
    private String _theContent;
    private String _theSubTitle;
    private OnClickListenerAtOk1 listenerAtOk;
    protected View view;
    private OnClickListenerAtOk1 listenerAtCancel;

    public PromptDialog(Context context) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
    }

    public PromptDialog(Context context, boolean cancelable) {
        super(context, R.style.dialog);
        init();
        setCancelable(cancelable);
    }

    public PromptDialog(Context context, String content) {
        super(context, R.style.dialog);
        init();
        _theContent = content;
        showAsHtmlContent();
        setCancelable(false);
    }

    public PromptDialog(Context context, String content, boolean cancelable) {
        super(context, R.style.dialog);
        init();
        _theContent = content;
        showAsHtmlContent();
        setCancelable(cancelable);
    }

    public PromptDialog(Context context, String content, String btnOkStr) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
        _theContent = content;
        showAsHtmlContent();
        btnOk.setText(btnOkStr);
        // Only the Cancel button is hidden here; the vv_line view keeps whatever visibility the
        // layout gives it.
        btnCancel.setVisibility(View.GONE);
    }

    public PromptDialog(String subTitle, Context context, String content, String btnOkStr) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
        _theContent = content;
        _theSubTitle = subTitle;
        showAsHtmlContent();
        btnOk.setText(btnOkStr);
        btnCancel.setVisibility(View.GONE);
    }
    /**
     * @param context
     * @param content 内容
     */
    public PromptDialog(String subTitle, Context context, String content, String btnOkStr, String cancelBtnStr) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
        _theContent = content;
        _theSubTitle = subTitle;
        showAsHtmlContent();
        btnOk.setText(btnOkStr);
        btnCancel.setText(cancelBtnStr);
    }


    public PromptDialog(Context context, String content, String btnOkStr, String cancelBtnStr) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
        _theContent = content;
        showAsHtmlContent();
        btnOk.setText(btnOkStr);
        btnCancel.setText(cancelBtnStr);
        // Both are made visible explicitly, so the Cancel button and the vv_line view show
        // whatever the layout defaults are.
        btnCancel.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
    }

    public PromptDialog(Context context, String content, String btnOkStr, boolean cancelable) {
        super(context, R.style.dialog);
        init();
        setCancelable(cancelable);
        _theContent = content;
        showAsHtmlContent();
        btnOk.setText(btnOkStr);
        // The same flag also controls whether a touch outside the dialog closes it.
        setCanceledOnTouchOutside(cancelable);
    }

    private void init() {
        setContentView(R.layout.dialog_prompt);
        btnOk = (TextView) findViewById(R.id.OkButton);
        btnCancel = (TextView) findViewById(R.id.CancelButton);
        view = findViewById(R.id.vv_line);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        content = (TextView) findViewById(R.id.content);
        tvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
    }

    private void showAsHtmlContent() {
        // A null content leaves both the subtitle and content views as they were, even when a
        // subtitle is stored.
        if (_theContent == null)
            return;
        // The subtitle view is shown only when StringUtil.isEmpty reports that the subtitle has
        // text, and it is hidden otherwise.
        if (!StringUtil.isEmpty(_theSubTitle)){
            tvSubtitle.setVisibility(View.VISIBLE);
            tvSubtitle.setText(_theSubTitle);
        }else{
            tvSubtitle.setVisibility(View.GONE);
        }

        content.setText(_theContent);
    }

    @Override
    public void onClick(View view) {
        // Dismissing before the callback closes the dialog even when no listener is set for the
        // clicked button.
        dismiss();
        if (view == btnOk) {
            if (listenerAtOk != null) {
                listenerAtOk.onFinish(view);
                return;
            }
        }
        if (view == btnCancel) {
            if (listenerAtCancel != null) {
                listenerAtCancel.onFinish(view);
                return;
            }
        }
    }

    /**
     * Changes the labels only; a Cancel button hidden by a constructor stays hidden.
     */
    public void setBtnTxt(String okTxt, String cancelTxt) {
        btnOk.setText(okTxt);
        btnCancel.setText(cancelTxt);
    }

    public interface OnClickListenerAtOk1 {
        public void onFinish(View view);

    }

    public void setMsgContent(String content) {
        _theContent = content;
        showAsHtmlContent();
        // postInvalidate asks for a redraw of the content view after its text changed.
        this.content.postInvalidate();
    }

    @Override
    public void show() {

        // Applying the stored text here lets content set before show, or by setMsgContent, appear
        // when the dialog opens.
        showAsHtmlContent();
        if (!super.isShowing())
            super.show();
    }

    public void setListenerAtOk1(OnClickListenerAtOk1 listenerAtOk) {
        this.listenerAtOk = listenerAtOk;
    }

    public void setListenerAtCancel(OnClickListenerAtOk1 listenerAtCancel) {
        this.listenerAtCancel = listenerAtCancel;
    }
}
