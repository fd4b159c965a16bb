/*
 * Builds a centered hint dialog whose text comes only from its layout, with a cancel button and a
 * confirm button. Both taps go to onClick. It dismisses the dialog and then, if a listener is set,
 * calls onCancel or onSelected with the dialog from getDialog().
 */
package com.ixvafen.caixuninternet.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zensatra.base.action.AnimAction;
import com.zensatra.base.dialog.SuperBaseDialog;
import com.ixvafen.caixuninternet.R;

/**
 *    desc   : 消息提示弹框
 */
public class MessageHintDialog {

    /**
     * Only onSelected must be implemented; onCancel does nothing by default.
     */
    public interface OnListener {

        /**
         * 点击确认
         */
        void onSelected(SuperBaseDialog dialog);

        /**
         * 点击取消
         */
        default void onCancel(SuperBaseDialog dialog) {
        }
    }

    public static final class Builder extends SuperBaseDialog.Builder<MessageHintDialog.Builder> {

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_message_hint);
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.CENTER);
            // No text views are looked up, so the message shown is fixed by the layout and cannot
            // be set from the Builder.
            setOnClickListener(R.id.tv_dialog_input_cancel, R.id.tv_dialog_input_confirm);

        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_dialog_input_cancel:
                    // Both branches dismiss before calling back, so the listener is notified after
                    // the close request.
                    dismiss();
                    if (mListener != null) {
                        // getDialog() 方法可以获取到当前 Dialog 对象
                        mListener.onCancel(getDialog());
                    }
                    break;
                case R.id.tv_dialog_input_confirm:
                    dismiss();
                    if (mListener != null) {
                        // getDialog() 方法可以获取到当前 Dialog 对象
                        mListener.onSelected(getDialog());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
