/*
 * Builds a dialog's whole layout in code, with no XML: a picture, a centred title, a message, then
 * a cancel and a confirm button sharing one row. One click listener serves both buttons and
 * forwards to the OnListenerClick set through setListenerClick. The static button helper makes the
 * buttons here and is reused by CustomDatePicker for its own buttons.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog with a picture on top, a title, a message and two buttons (cancel, and one named by the
 * caller). The buttons only report to the listener; it decides whether to dismiss.
 */
public class GuideDialog extends Dialog {
    /**
     * Null until set; clicks made while it is null do nothing.
     */
    private OnListenerClick listenerClick;

    public interface OnListenerClick {
        void onOk(View view);

        void onCancel(View view);
    }

    public GuideDialog(Context context, int bgRes, String title, String message, String okText) {
        super(context);
        // Must run before setContentView, or the title feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // 8 density-independent pixels of corner rounding on the white card.
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        ImageView picture = new ImageView(context);
        picture.setImageResource(bgRes);
        // With full width and wrap-content height, adjusting the view bounds lets the picture keep
        // its aspect ratio.
        picture.setAdjustViewBounds(true);
        root.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, 0);
        root.addView(titleView);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setPadding(padding, padding / 2, padding, padding);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        final TextView cancel = button(context, "取消", Color.GRAY, padding);
        final TextView ok = button(context, okText, Color.rgb(0xC9, 0x32, 0x3B), padding);
        // Zero width and weight 1 split the row into two equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerClick == null) {
                    return;
                }
                // Views are compared by identity, so any view other than ok is reported as cancel.
                if (v == ok) {
                    listenerClick.onOk(v);
                } else {
                    listenerClick.onCancel(v);
                }
            }
        };
        ok.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
    }

    /**
     * Padding is vertical only; in a row, the width comes from the caller's weight.
     */
    static TextView button(Context context, String text, int color, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, padding, 0, padding);
        return button;
    }

    /**
     * The field is read on each click, so the listener may be set or replaced after construction.
     */
    public void setListenerClick(OnListenerClick listenerClick) {
        this.listenerClick = listenerClick;
    }
}
