/*
 * Draws six bordered digit boxes in a row and lays a transparent, number-only EditText of the same
 * height over them, so taps focus the field and the keyboard types into it. After every change, a
 * watcher copies character i into box i, blanks the remaining boxes and passes the whole string to
 * the optional listener. The EditText is the only store of the code; getText reads it, and the
 * boxes only display it.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Six boxes for an SMS code. Typing goes into an invisible EditText laid over the boxes; each box
 * shows one digit.
 */
public class VerifyCodeView extends RelativeLayout {
    /**
     * Sets both the number of boxes and the input length limit, so changing it changes both
     * together.
     */
    private static final int CODE_LENGTH = 6;

    private final EditText editText;
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    /**
     * Optional; while it is null, edits only update the boxes.
     */
    private OnTextChangListener listener;

    public interface OnTextChangListener {
        void afterTextChanged(String line);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            // The stroke is 1dp truncated to whole pixels; for example, density 2.75 gives 2px.
            border.setStroke((int) density, Color.LTGRAY);
            border.setCornerRadius(4 * density);
            box.setBackground(border);
            // Zero width with weight 1 shares the row equally; each box is 48dp tall to match the
            // EditText.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            lp.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps input at six characters, so the watcher never sees more characters than there are
        // boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // Text, background and cursor are hidden so that only the boxes show digits. The field
        // still gets touches and keyboard input because it is added after the row and lies on top
        // of it.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        // Same 48dp height as the boxes, so the touch area covers them.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // For example, text "123" fills boxes 0 to 2 and empties 3 to 5; deleting a
                    // digit blanks its box on the next pass.
                    boxes[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
                }
                if (listener != null) {
                    // Called on every edit, including partial codes and deletions, so the listener
                    // must check the length itself to know the code is complete.
                    listener.afterTextChanged(text);
                }
            }
        });
    }

    public String getText() {
        // Can hold fewer than six digits.
        return editText.getText().toString();
    }

    public void setListener(OnTextChangListener listener) {
        this.listener = listener;
    }
}
