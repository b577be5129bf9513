/*
 * Builds and shows, on each show call, a dialog of NumberPicker wheels for year, month, day and,
 * optionally, hour and minute. The begin and end bounds are fixed at construction. Text dates are
 * read by parse. The setters only change fields read inside show, so they must be called before
 * it. The year and month wheels share a listener that resizes the day wheel. The confirm button
 * builds a Calendar from the wheels and clamps it to the bounds.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Wheel dialog to pick a date (and, if enabled, hour and minute) between a begin and an end time.
 * The time picked is kept inside that range and handed to the callback in milliseconds.
 */
public class CustomDatePicker {
    private final Context context;
    private final Callback callback;
    private final long beginTimestamp;
    private final long endTimestamp;
    private boolean cancelable = true;
    private boolean canShowPreciseTime;
    private boolean scrollLoop = true;
    private boolean canShowAnim = true;

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        this.context = context;
        this.callback = callback;
        this.beginTimestamp = beginTimestamp;
        this.endTimestamp = endTimestamp;
    }

    /**
     * @param beginDateStr begin, "yyyy-MM-dd HH:mm"
     * @param endDateStr   end, "yyyy-MM-dd HH:mm"
     */
    public CustomDatePicker(Context context, Callback callback, String beginDateStr, String endDateStr) {
        // A begin text that yields no date falls back to 0 and an end text to the current time.
        this(context, callback, parse(beginDateStr, 0), parse(endDateStr, System.currentTimeMillis()));
    }

    /**
     * Reads year, month, day and optional hour and minute from the digit groups of the text, in that
     * order, whatever the separators ("2020.07.01", "2018-10-17 18:00").
     */
    private static long parse(String text, long fallback) {
        List<Integer> fields = new ArrayList<>();
        // Splitting on runs of non-digits leaves an empty first part when the text starts with a
        // separator, which the isEmpty check skips.
        for (String part : (text == null ? "" : text).split("\\D+")) {
            if (!part.isEmpty()) {
                fields.add(Integer.parseInt(part));
            }
        }
        if (fields.size() < 3) {
            return fallback;
        }
        Calendar calendar = Calendar.getInstance();
        // Clearing zeroes seconds and milliseconds, so equal texts give equal values.
        calendar.clear();
        // Calendar months start at 0, hence the minus one. "2018-10-17 18:00" gives fields 2018,
        // 10, 17, 18, 0, which is October 17, 18:00 local time; missing hour and minute become 0.
        calendar.set(fields.get(0), fields.get(1) - 1, fields.get(2),
                fields.size() > 3 ? fields.get(3) : 0, fields.size() > 4 ? fields.get(4) : 0);
        return calendar.getTimeInMillis();
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        this.canShowPreciseTime = canShowPreciseTime;
    }

    public void setScrollLoop(boolean scrollLoop) {
        this.scrollLoop = scrollLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        this.canShowAnim = canShowAnim;
    }

    /**
     * Opens the picker on the given date, or on the end time if the text holds no date.
     */
    public void show(String dateStr) {
        Calendar current = Calendar.getInstance();
        // The start value is clamped to the range: with begin 2020-01-01 and end 2020-07-01,
        // "2021-03-05" opens on 2020-07-01.
        current.setTimeInMillis(Math.max(beginTimestamp, Math.min(endTimestamp, parse(dateStr, endTimestamp))));
        Calendar begin = Calendar.getInstance();
        begin.setTimeInMillis(beginTimestamp);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(endTimestamp);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout wheels = new LinearLayout(context);
        // The year wheel spans only the bound years, but month and day wheels always allow a full
        // year, so the final clamp on confirm keeps picks inside the range.
        final NumberPicker year = wheel(wheels, begin.get(Calendar.YEAR), end.get(Calendar.YEAR), current.get(Calendar.YEAR));
        final NumberPicker month = wheel(wheels, 1, 12, current.get(Calendar.MONTH) + 1);
        // The first day limit comes from the opening month; the listener below updates it on later
        // changes.
        final NumberPicker day = wheel(wheels, 1, current.getActualMaximum(Calendar.DAY_OF_MONTH), current.get(Calendar.DAY_OF_MONTH));
        final NumberPicker hour = canShowPreciseTime ? wheel(wheels, 0, 23, current.get(Calendar.HOUR_OF_DAY)) : null;
        final NumberPicker minute = canShowPreciseTime ? wheel(wheels, 0, 59, current.get(Calendar.MINUTE)) : null;
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Rebuilds the month's length from the wheels: year 2020, month 2 gives 29.
                // NumberPicker lowers a day value above the new maximum.
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                // Set again after the range changes so the day wheel follows scrollLoop like the
                // others.
                day.setWrapSelectorWheel(scrollLoop);
            }
        };
        year.setOnValueChangedListener(monthLength);
        month.setOnValueChangedListener(monthLength);
        root.addView(wheels);

        // 16 density-independent pixels, turned into pixels for the button padding.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = GuideDialog.button(context, "取消", Color.GRAY, padding);
        TextView ok = GuideDialog.button(context, "确定", Color.rgb(0xC9, 0x32, 0x3B), padding);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Calendar picked = Calendar.getInstance();
                picked.clear();
                // Hidden hour and minute wheels count as 0, so without precise time the result is
                // midnight of the picked day.
                picked.set(year.getValue(), month.getValue() - 1, day.getValue(),
                        hour != null ? hour.getValue() : 0, minute != null ? minute.getValue() : 0);
                // A pick past the bounds, such as 2020-12-31 with end 2020-07-01, is sent as the
                // end time itself.
                callback.onTimeSelected(Math.max(beginTimestamp, Math.min(endTimestamp, picked.getTimeInMillis())));
            }
        });

        dialog.setContentView(root);
        // One flag drives both back-button and outside-touch cancelling.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        if (!canShowAnim && dialog.getWindow() != null) {
            // Zero selects no window animation, which turns the dialog's show and hide transitions
            // off.
            dialog.getWindow().setWindowAnimations(0);
        }
        dialog.show();
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(scrollLoop);
        // Keeps the wheel's text field from taking focus, so a tap scrolls instead of opening a
        // keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 gives every wheel an equal share of the row.
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }
}
