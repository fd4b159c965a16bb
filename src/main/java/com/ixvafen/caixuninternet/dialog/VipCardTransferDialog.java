/*
 * Shows a centered confirmation dialog with a cancel view and a confirm view. Both close the
 * dialog, then call OnListener: onCancel for cancel and onSelected for confirm.
 */
package com.ixvafen.caixuninternet.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zensatra.base.action.AnimAction;
import com.zensatra.base.dialog.SuperBaseDialog;
import com.ixvafen.caixuninternet.R;

/**
 *    desc   : 会员卡转让确认弹框
 */
public class VipCardTransferDialog {

    /**
     * onCancel has an empty default body, so a listener may implement only onSelected.
     */
    public interface OnListener {

        /**
         * 点击确认转让
         */
        void onSelected(SuperBaseDialog dialog);

        /**
         * 点击取消
         */
        default void onCancel(SuperBaseDialog dialog) {}
    }

    public static final class Builder extends SuperBaseDialog.Builder<Builder> {

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_vip_card_transfer);
            setAnimStyle(AnimAction.SCALE);
            setGravity(Gravity.CENTER);
            setOnClickListener(R.id.tv_transfer_cancel, R.id.tv_transfer_confirm);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Runs before the null check, so either button closes the dialog even with no listener
            // set.
            dismiss();
            if (mListener == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.tv_transfer_cancel:
                    // getDialog() is read after dismiss, so the listener gets the dialog that was
                    // just closed.
                    mListener.onCancel(getDialog());
                    break;
                case R.id.tv_transfer_confirm:
                    mListener.onSelected(getDialog());
                    break;
                default:
                    break;
            }
        }
    }
}
