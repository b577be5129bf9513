/*
 * Bottom-anchored comment input dialog that binds its views with ButterKnife, counts the remaining
 * characters and enables the send button only while text is present. The constructor inflates and
 * binds first, then stores the anchor view and context, sets the title and attaches the text
 * watcher, which needs mContext. show() stretches the window across the bottom and asks the input
 * method for the keyboard. Both buttons dismiss the dialog; OK then passes the text to the
 * listener set with setListenerAtOk1.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorEditText;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.util.PreferenceUtil;

public class CommentDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.et_content)
    ColorEditText etContent;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    private View mBindView;
    private Context mContext;
    @BindView(R.id.tv_text_num)
    ColorTextView tvTextNum;
    /**
     * The back key never cancels the dialog; the cancelable flag only decides whether an outside
     * tap closes it.
     */
    public CommentDialog(Context context,final View view, String title, Boolean cancelable) {
        super(context, R.style.MyDialog);
        init();
        mBindView = view;
        mContext = context;
        setCancelable(false);
        setCanceledOnTouchOutside(cancelable);
        setTitle(title);
        initListener();
    }

    /**
     * ButterKnife.bind must run right after setContentView, so the annotated fields are set before
     * etContent is used here and in initListener.
     */
    private void init() {
        setContentView(R.layout.dialog_comment);
        ButterKnife.bind(this);
        etContent.setShowClearIcon(false);
    }

    private void initListener() {
        // Negating the stored isDayNight value makes this true in day mode. It is read once, when
        // the listener is attached.
        final boolean isDayNight = !PreferenceUtil.getInstance().getBoolean("isDayNight", false);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text disables OK and greys it, with the grey chosen by the mode; any text
                // enables it in the theme color.
                if (charSequence.length() == 0) {
                    btnOk.setEnabled(false);
                    if (isDayNight){
                        btnOk.setTextColor(mContext.getResources().getColor(R.color.black_9));
                    }else {
                        btnOk.setTextColor(mContext.getResources().getColor(R.color.color_565659));
                    }

                } else {
                    btnOk.setEnabled(true);
                    btnOk.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                }
                 // Shows the characters left out of 1000; for example, 12 typed characters show
                 // 988.
                 tvTextNum.setText( 1000-charSequence.length()+"" );
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * ButterKnife binds this to both buttons. Either button dismisses first; OK then reads the
     * text and hands it, with the edit field, to the OK listener.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    @Override
    public void onClick(View view) {
        dismiss();
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                mContent = etContent.getText().toString();
                listenerAtOk.onFinish(etContent, mContent);
                break;
        }
    }

    @Override
    public void show() {
        // The layout is applied only when the dialog is not already showing: bottom gravity, full
        // width, wrap height and zero decor padding, then the soft input state is set to visible.
        if (!super.isShowing()) {
            super.show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Asks for the keyboard on the view given at construction, then toggles the soft input
            // state.
            inputMethodManager.showSoftInput(mBindView, 0);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setListenerAtCancel(OnClickListenerAtOk1 l) {
        listenerAtCancel = l;
    }

    /**
     * Assigned through setListenerAtOk1 and setListenerAtCancel respectively.
     */
    private OnClickListenerAtOk1 listenerAtOk;
    private OnClickListenerAtOk1 listenerAtCancel;
    private String mContent;

    public void setListenerAtOk1(OnClickListenerAtOk1 l) {
        listenerAtOk = l;
    }

    /**
     * A null title leaves the layout's own title text in place.
     */
    public void setTitle(String title) {
        if (title == null) {
            return;
        }
        tvTitle.setText(title);
    }

    /**
     * Receives the edit field and its text when OK is pressed.
     */
    public interface OnClickListenerAtOk1 {
        void onFinish(EditText editText, String content);
    }

}
