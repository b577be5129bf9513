// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView),
// which no registry serves; written from this app's callers.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * A date picker limited to the builder's range; confirm reports the chosen day at midnight.
 */
public class TimePickerView extends BasePickerView {

    private final DatePicker datePicker;

    public TimePickerView(PickerOptions options) {
        super(options);
        // The platform DatePicker stands in for Android-PickerView's year, month and day wheels.
        datePicker = new DatePicker(options.context);
        if (options.startDate != null) {
            datePicker.setMinDate(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null) {
            datePicker.setMaxDate(options.endDate.getTimeInMillis());
        }
        initViews(datePicker);
    }

    @Override
    protected void returnData(View v) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        mPickerOptions.timeSelectListener.onTimeSelect(date.getTime(), v);
    }
}
