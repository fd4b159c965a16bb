// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the selected date when the picker confirms (returnData()). */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
