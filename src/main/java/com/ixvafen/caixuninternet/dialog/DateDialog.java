/*
 * Builds a bottom dialog with year, month and day number pickers that opens on today's date and
 * reports the picked date, or a cancel, to a listener. The constructor fills the pickers, then the
 * year and month pickers call back into the builder, which recomputes the day range so the day
 * picker never offers a day the month lacks. Both buttons dismiss the dialog before the listener
 * hears of it.
 */
package com.ixvafen.caixuninternet.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;

import com.zensatra.base.action.AnimAction;
import com.zensatra.base.dialog.SuperBaseDialog;
import com.ixvafen.caixuninternet.R;

import java.util.Calendar;

/**
 *    desc   : 日期选择弹框（年 / 月 / 日），默认选中今天
 */
public class DateDialog {

    public interface OnListener {

        /**
         * 选择完日期，month 从 1 开始
         */
        void onSelected(SuperBaseDialog dialog, int year, int month, int day);

        /**
         * 点击取消
         */
        default void onCancel(SuperBaseDialog dialog) {}
    }

    /**
     * Serves as the value-change listener for the year and month pickers and handles both button
     * clicks in onClick.
     */
    public static final class Builder extends SuperBaseDialog.Builder<Builder>
            implements NumberPicker.OnValueChangeListener {

        /** 可选年份：今年前后各 50 年 */
        private static final int YEAR_SPAN = 50;

        private final NumberPicker mNpYear;
        private final NumberPicker mNpMonth;
        private final NumberPicker mNpDay;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_date);
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.BOTTOM);
            // Registers both button ids for clicks, which arrive in onClick below.
            setOnClickListener(R.id.tv_date_cancel, R.id.tv_date_confirm);

            mNpYear = findViewById(R.id.np_date_year);
            mNpMonth = findViewById(R.id.np_date_month);
            mNpDay = findViewById(R.id.np_date_day);

            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // With this year as Y the picker runs from Y−50 to Y+50, 101 values, and does not wrap
            // from the last year back to the first.
            mNpYear.setMinValue(year - YEAR_SPAN);
            mNpYear.setMaxValue(year + YEAR_SPAN);
            mNpYear.setValue(year);
            mNpYear.setWrapSelectorWheel(false);
            mNpMonth.setMinValue(1);
            mNpMonth.setMaxValue(12);
            // Calendar months count from 0, so one is added to match the picker's 1 to 12.
            mNpMonth.setValue(calendar.get(Calendar.MONTH) + 1);
            mNpDay.setMinValue(1);
            // The day maximum must be set for the current year and month before today's day is
            // selected, so refreshDays sits between the month and the day values.
            refreshDays();
            mNpDay.setValue(calendar.get(Calendar.DAY_OF_MONTH));

            // Only year and month get a listener, since a day change cannot alter the month's
            // length.
            mNpYear.setOnValueChangedListener(this);
            mNpMonth.setOnValueChangedListener(this);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            refreshDays();
        }

        /** 年或月变化后，修正当月天数 */
        private void refreshDays() {
            Calendar calendar = Calendar.getInstance();
            // Clearing drops the current time fields, so only the set year, month and day 1 count.
            calendar.clear();
            calendar.set(mNpYear.getValue(), mNpMonth.getValue() - 1, 1);
            // February gives 29 in a leap year and 28 otherwise; April gives 30.
            int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // The value is lowered before the maximum: a day of 31 moving to April becomes 30,
            // then the maximum drops to 30.
            if (mNpDay.getValue() > max) {
                mNpDay.setValue(max);
            }
            mNpDay.setMaxValue(max);
        }

        @Override
        public void onClick(View v) {
            // Dismisses on every click, even when no listener is set or the id is unknown.
            dismiss();
            if (mListener == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.tv_date_cancel:
                    mListener.onCancel(getDialog());
                    break;
                case R.id.tv_date_confirm:
                    // The month goes out as shown, counted from 1, as OnListener states.
                    mListener.onSelected(getDialog(), mNpYear.getValue(), mNpMonth.getValue(), mNpDay.getValue());
                    break;
                default:
                    break;
            }
        }
    }
}
