// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview), which no registry serves.
// Only the members this app calls, written from its calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Called when the user confirms a time picker, with the chosen date.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
