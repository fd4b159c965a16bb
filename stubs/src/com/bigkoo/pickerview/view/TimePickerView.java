// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date/time picker: one wheel per field that setType(..) shows (year, month, day, hour, minute,
 * second), starting at setDate(..) and kept within setRangDate(..). Fields without a wheel keep
 * the starting date's value. returnData() reports the Date to the OnTimeSelectListener.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar initial;
    private final int startYear;

    public TimePickerView(PickerOptions options) {
        super(options, "timepicker");
        Calendar start = options.startDate;
        Calendar end = options.endDate;
        startYear = start != null ? start.get(Calendar.YEAR) : 1900;
        int endYear = end != null ? end.get(Calendar.YEAR) : 2100;

        initial = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        clamp(initial);

        for (int i = 0; i < 6; i++) {
            if (options.type != null && i < options.type.length && options.type[i]) {
                wheels[i] = newWheel();
            }
        }
        if (wheels[0] != null) {
            fill(wheels[0], numbers(startYear, endYear, 0), initial.get(Calendar.YEAR) - startYear);
        }
        if (wheels[1] != null) {
            // Months 1 to 12 are offered in every year, unlike the library, which offers only the
            // months inside setRangDate(..) in the first and last year. Here an out-of-range pick
            // is moved to the range's start or end by clamp(..) in selected().
            fill(wheels[1], numbers(1, 12, 1), initial.get(Calendar.MONTH));
        }
        if (wheels[3] != null) {
            fill(wheels[3], numbers(0, 23, 3), initial.get(Calendar.HOUR_OF_DAY));
        }
        if (wheels[4] != null) {
            fill(wheels[4], numbers(0, 59, 4), initial.get(Calendar.MINUTE));
        }
        if (wheels[5] != null) {
            fill(wheels[5], numbers(0, 59, 5), initial.get(Calendar.SECOND));
        }
        refreshDays(initial.get(Calendar.DAY_OF_MONTH) - 1);
        NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshDays(wheels[2] != null ? wheels[2].getValue() : 0);
            }
        };
        if (wheels[0] != null) {
            wheels[0].setOnValueChangedListener(monthChanged);
        }
        if (wheels[1] != null) {
            wheels[1].setOnValueChangedListener(monthChanged);
        }
    }

    private String[] numbers(int from, int to, int field) {
        String label = mPickerOptions.labels != null && field < mPickerOptions.labels.length
                && mPickerOptions.labels[field] != null ? mPickerOptions.labels[field] : "";
        String[] values = new String[Math.max(to - from + 1, 0)];
        for (int i = 0; i < values.length; i++) {
            int n = from + i;
            values[i] = (field == 0 ? String.valueOf(n) : String.format(Locale.US, "%02d", n)) + label;
        }
        return values;
    }

    /** The day wheel holds as many days as the selected year and month have. */
    private void refreshDays(int selectedIndex) {
        if (wheels[2] == null) {
            return;
        }
        Calendar c = (Calendar) initial.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (wheels[0] != null) {
            c.set(Calendar.YEAR, startYear + wheels[0].getValue());
        }
        if (wheels[1] != null) {
            c.set(Calendar.MONTH, wheels[1].getValue());
        }
        fill(wheels[2], numbers(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), 2), selectedIndex);
    }

    private void clamp(Calendar c) {
        if (mPickerOptions.startDate != null && c.before(mPickerOptions.startDate)) {
            c.setTimeInMillis(mPickerOptions.startDate.getTimeInMillis());
        }
        if (mPickerOptions.endDate != null && c.after(mPickerOptions.endDate)) {
            c.setTimeInMillis(mPickerOptions.endDate.getTimeInMillis());
        }
    }

    private Calendar selected() {
        Calendar c = (Calendar) initial.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (i == 2 || wheels[i] == null) {
                continue;
            }
            c.set(FIELDS[i], i == 0 ? startYear + wheels[i].getValue() : wheels[i].getValue());
        }
        int day = wheels[2] != null ? wheels[2].getValue() + 1 : initial.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        clamp(c);
        return c;
    }

    @Override
    protected void deliver(View v) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(selected().getTime(), v);
        }
    }

    /** Reports the selected date to the OnTimeSelectListener (the confirm of a custom layout). */
    public void returnData() {
        deliver(null);
    }
}
