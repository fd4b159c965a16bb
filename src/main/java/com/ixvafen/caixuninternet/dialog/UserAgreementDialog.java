/*
 * Builds the user agreement dialog. It is centered, opens with a scale animation, and cannot be
 * cancelled, so the user has to tap one of its views. The Builder inflates the layout, registers
 * clicks on the message, cancel and confirm views, and routes them in onClick to an OnListener
 * given through setListener. setMessage writes into the message view looked up in the constructor.
 */
package com.ixvafen.caixuninternet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zensatra.base.action.AnimAction;
import com.zensatra.base.dialog.SuperBaseDialog;
import com.ixvafen.caixuninternet.R;

/**
 *    desc   : 用户协议弹框（首次启动时展示）
 */
public class UserAgreementDialog {

    /**
     * Each callback receives getDialog(). onConfirm and onMessageView leave the dialog open, so
     * the listener decides whether to close it.
     */
    public interface OnListener {

        /**
         * 点击同意
         */
        void onConfirm(Dialog dialog);

        /**
         * 点击协议正文（查看协议详情）
         */
        void onMessageView(Dialog dialog);

        /**
         * 点击不同意
         */
        void onCancel(Dialog dialog);
    }

    public static final class Builder extends SuperBaseDialog.Builder<Builder> {

        /**
         * Looked up after setContentView, so setMessage works on the inflated layout.
         */
        private final AppCompatTextView mTvMessage;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_user_agreement);
            setAnimStyle(AnimAction.SCALE);
            setGravity(Gravity.CENTER);
            // 必须选择同意或不同意
            setCancelable(false);
            setOnClickListener(R.id.tv_agreement_message, R.id.tv_agreement_cancel, R.id.tv_agreement_confirm);
            mTvMessage = findViewById(R.id.tv_agreement_message);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mTvMessage.setText(message);
            return this;
        }

        @Override
        public void onClick(View v) {
            // With no listener, cancel and confirm just close the dialog, and tapping the message
            // does nothing.
            if (mListener == null) {
                if (v.getId() != R.id.tv_agreement_message) {
                    dismiss();
                }
                return;
            }
            switch (v.getId()) {
                case R.id.tv_agreement_message:
                    mListener.onMessageView(getDialog());
                    break;
                case R.id.tv_agreement_cancel:
                    // Cancel dismisses first and only then hands getDialog() to onCancel.
                    dismiss();
                    mListener.onCancel(getDialog());
                    break;
                case R.id.tv_agreement_confirm:
                    // Confirm does not dismiss. Because the dialog is not cancellable, the
                    // listener must close it itself.
                    mListener.onConfirm(getDialog());
                    break;
                default:
                    break;
            }
        }
    }
}
