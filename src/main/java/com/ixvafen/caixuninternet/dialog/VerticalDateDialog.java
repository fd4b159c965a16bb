/*
 * Shows a date picker dialog anchored at the bottom that slides up from the bottom. Both buttons
 * close it. Only confirm reports the picked date, as a string, to the OnSelect given through
 * setOnSelect.
 */
package com.ixvafen.caixuninternet.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;

import com.zensatra.base.action.AnimAction;
import com.zensatra.base.dialog.SuperBaseDialog;
import com.ixvafen.caixuninternet.R;

/**
 *    desc   : 滚轮式日期选择弹框，结果以 “年-月-日” 字符串返回
 */
public class VerticalDateDialog {

    public interface OnSelect {

        /**
         * 选择完日期，格式 yyyy-M-d
         */
        void onSelect(String date);
    }

    public static final class Builder extends SuperBaseDialog.Builder<Builder> {

        private final DatePicker mDatePicker;

        private OnSelect mOnSelect;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_vertical_date);
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.BOTTOM);
            setOnClickListener(R.id.tv_vertical_date_cancel, R.id.tv_vertical_date_confirm);
            mDatePicker = findViewById(R.id.dp_vertical_date);
        }

        public Builder setOnSelect(OnSelect onSelect) {
            mOnSelect = onSelect;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Dismissal happens for either button, before any callback runs.
            dismiss();
            if (v.getId() == R.id.tv_vertical_date_confirm && mOnSelect != null) {
                // DatePicker months are zero-based, hence the +1. Nothing is zero-padded, so year
                // 2000, month index 0 and day 7 give "2000-1-7".
                mOnSelect.onSelect(mDatePicker.getYear() + "-" + (mDatePicker.getMonth() + 1) + "-" + mDatePicker.getDayOfMonth());
            }
        }
    }
}
