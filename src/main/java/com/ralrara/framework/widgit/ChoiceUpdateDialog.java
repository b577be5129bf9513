/*
 * Modal dialog with a message, an optional title and one or two text buttons, built from the
 * dialog_app_update layout. Every constructor calls init first to inflate and bind the views, then
 * sets which title, divider and buttons are visible. The constructors differ in whether a cancel
 * button shows and whether the back key cancels. Both buttons report to a single listener: OK
 * calls onFinish without dismissing, while cancel dismisses and calls onCancel only when a
 * listener is set.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hkcd.news.R;
import com.ralrara.framework.util.StringUtil;

public class ChoiceUpdateDialog extends Dialog implements View.OnClickListener {

	protected TextView okButton;
	protected TextView tvCancle;
	private OnClickListenerAtOk listenerAtOk;
	protected TextView content;
	 private View lineBtn;
	protected TextView mtitle;
	protected ImageView mTitleLine;

	/**
	 * Hides the title and its divider before showAsHtmlContent, which shows the divider again when
	 * the content is non-empty.
	 */
	public ChoiceUpdateDialog(Context context, String content, String okBtn, String cancel, boolean cancelable) {
		super(context, R.style.dialog);
		init();
		mtitle.setVisibility(View.GONE);
		mTitleLine.setVisibility(View.GONE);
		showAsHtmlContent(content);
		okButton.setText(okBtn);
		tvCancle.setText(cancel);

		setCancelable(cancelable);
	}

	/**
	 * Every constructor reads the views found here, so this must run first; outside taps never
	 * close the dialog.
	 */
	private void init() {
		setContentView(R.layout.dialog_app_update);
		okButton = (TextView) findViewById(R.id.tv_ok);
		tvCancle = (TextView) findViewById(R.id.tv_cancle);
		lineBtn=  findViewById(R.id.line_two_btn);
		content = (TextView) findViewById(R.id.content);
		mtitle = (TextView) findViewById(R.id.dialog_title);
		mTitleLine= (ImageView) findViewById(R.id.title_line);
		okButton.setOnClickListener(this);
		tvCancle.setOnClickListener(this);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Single-button, non-cancelable variant in which the cancel button and its separator line are
	 * hidden. The title is shown only for a non-empty serverVersion; otherwise its visibility is
	 * left unchanged.
	 */
	public ChoiceUpdateDialog(Context context, String content, String serverVersion, String okBtn) {
		super(context, R.style.dialog);
		init();
		if (!StringUtil.isEmpty(serverVersion)) {
			mtitle.setVisibility(View.VISIBLE);
			mtitle.setText(serverVersion);
		}
		showAsHtmlContent(content);
		okButton.setText(okBtn);
		lineBtn.setVisibility(View.GONE);
		tvCancle.setVisibility(View.GONE);

		setCancelable(false);
	}


	/**
	 * The string goes to setText as is. An empty or null string hides both the content and the
	 * title divider; anything else shows both.
	 */
	private void showAsHtmlContent(String html) {

		if(StringUtil.isEmpty(html )){
			content.setVisibility(View.GONE);
			mTitleLine.setVisibility(View.GONE);
		}else {
			content.setVisibility(View.VISIBLE);
		mTitleLine.setVisibility(View.VISIBLE);
		content.setText(html);}
	}

	public ChoiceUpdateDialog(Context context, String content, String serverVersion, String okBtn,String cancel,boolean cancelable) {
		super(context, R.style.dialog);
		init();
		if (!StringUtil.isEmpty(serverVersion)) {
			mtitle.setVisibility(View.VISIBLE);
			mtitle.setText(serverVersion);
			mTitleLine.setVisibility(View.VISIBLE);
		} else {
			mtitle.setVisibility(View.GONE);
			mTitleLine.setVisibility(View.GONE);
		}
		showAsHtmlContent(content);
		okButton.setText(okBtn);
		tvCancle.setText(cancel);

		setCancelable(cancelable);
	}

	/**
	 * Shows the title even when serverVersion is empty, centers the content and keeps the dialog's
	 * default cancelable setting.
	 */
	public ChoiceUpdateDialog(Context context, String content, String serverVersion, String okBtn,String cancel) {
		super(context, R.style.dialog);
		init();
		mtitle.setVisibility(View.VISIBLE);
		mtitle.setText(serverVersion);
		mTitleLine.setVisibility(View.GONE);
		this.content.setVisibility(View.VISIBLE);
		this.content.setText(content);
		this.content.setGravity(Gravity.CENTER);
		okButton.setText(okBtn);
		tvCancle.setText(cancel);
	}


	/**
	 * OK leaves dismissal to the listener. Without a listener, cancel neither dismisses nor calls
	 * anything.
	 */
	@Override
	public void onClick(View v) {

		if (v == okButton) {

			if (listenerAtOk != null) {
				listenerAtOk.onFinish(v);
			}
		}
		if (v == tvCancle) {

			if (listenerAtOk != null) {
				dismiss();
				listenerAtOk.onCancel(v);
			}
		}
	}


	public void setListenerAtOk(OnClickListenerAtOk l) {
		listenerAtOk = l;
	}

	public interface OnClickListenerAtOk {

		void onFinish(View view);

		void onCancel(View view);

	}
}
