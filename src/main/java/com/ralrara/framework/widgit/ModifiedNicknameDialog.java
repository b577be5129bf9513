/*
 * Builds a title-less nickname editor in code: a title, a single-line field prefilled with the
 * current nickname, and a cancel/OK row. Both buttons share one click handler, which always
 * dismisses the dialog first. Only OK then passes the trimmed text on, and only if a listener has
 * been set with setListenerAtOk1; with none set, OK just closes the dialog.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog to type a new nickname. OK dismisses it and hands the typed text to the listener; checking
 * the text is the listener's work.
 */
public class ModifiedNicknameDialog extends Dialog implements View.OnClickListener {
    private final EditText editText;
    private final TextView btnOk;
    /**
     * Null until setListenerAtOk1 is called; it must be set before OK is tapped for the text to be
     * delivered.
     */
    private OnClickListenerAtOk1 listenerAtOk;

    public interface OnClickListenerAtOk1 {
        void onFinish(View view, String data);
    }

    public ModifiedNicknameDialog(Context context, String nickname, boolean cancelable) {
        super(context);
        // requestWindowFeature has to come before setContentView below, or the window rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp in pixels, truncated by the cast; for example, density 2.75 gives 44px. It is used
        // for the side and top padding and for the buttons.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, 0);
        TextView title = new TextView(context);
        title.setText("修改昵称");
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        root.addView(title);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint("请输入昵称");
        if (nickname != null) {
            editText.setText(nickname);
            // Puts the cursor after the last character, so typing appends to the current name.
            editText.setSelection(nickname.length());
        }
        root.addView(editText);
        LinearLayout buttons = new LinearLayout(context);
        TextView btnCancel = GuideDialog.button(context, "取消", Color.GRAY, padding);
        btnOk = GuideDialog.button(context, "确定", Color.rgb(0xC9, 0x32, 0x3B), padding);
        // Zero width with weight 1 makes the two buttons split the row evenly.
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(btnOk, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        // With false, the back key does not close the dialog; only the buttons do.
        setCancelable(cancelable);
    }

    @Override
    public void onClick(View view) {
        // The dialog closes on both buttons, even if the listener then rejects the text; a
        // listener that wants the user to retry has to show a dialog again.
        dismiss();
        if (view == btnOk && listenerAtOk != null) {
            // Leading and trailing spaces are trimmed, so "  " arrives as an empty string; the
            // listener must check for that.
            listenerAtOk.onFinish(view, editText.getText().toString().trim());
        }
    }

    public void setListenerAtOk1(OnClickListenerAtOk1 listenerAtOk) {
        this.listenerAtOk = listenerAtOk;
    }
}
