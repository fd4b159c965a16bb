/*
 * Builds a centered confirm/cancel dialog whose title and body text can be set. Callers chain
 * setTitle, setContent and setListener on the Builder before showing it. Tapping either button
 * first dismisses the dialog and then reports the choice to the listener, if one is set.
 */
package com.ixvafen.caixuninternet.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zensatra.base.action.AnimAction;
import com.zensatra.base.dialog.SuperBaseDialog;
import com.ixvafen.caixuninternet.R;

/**
 *    desc   : 消息确认弹框
 */
public class MessageDialog {

    /**
     * Callback for the two buttons. onCancel has an empty default, so a caller only has to
     * implement onSelected.
     */
    public interface OnListener {

        /**
         * 点击确认
         */
        void onSelected(SuperBaseDialog dialog);

        /**
         * 点击取消
         */
        default void onCancel(SuperBaseDialog dialog) {}
    }

    public static final class Builder extends SuperBaseDialog.Builder<MessageDialog.Builder> {

        private final AppCompatTextView mTvTitle;
        private final AppCompatTextView mTvContent;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_message);
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.CENTER);
            // Routes only the cancel and confirm views to onClick, and the switch there handles
            // exactly these two ids.
            setOnClickListener(R.id.tv_dialog_input_cancel,R.id.tv_dialog_input_confirm);
            // The text views are looked up once and kept final, so setTitle and setContent write
            // straight into the inflated layout.
            mTvTitle = findViewById(R.id.tv_dialog_title);
            mTvContent = findViewById(R.id.tv_dialog_content);

        }

        /**
         * With no listener, both buttons still close the dialog but nobody is notified.
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            mTvTitle.setText(title);
            return this;
        }

        public Builder setContent(String content){
            mTvContent.setText(content);
            return this;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_dialog_input_cancel:
                   // Dismiss runs before the callback, so the dialog handed to the listener has
                   // already been asked to close.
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
