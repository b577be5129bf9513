// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.OnTimeSelectListener),
// which no registry serves; written from this app's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Receives the chosen date when the time picker is confirmed.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
