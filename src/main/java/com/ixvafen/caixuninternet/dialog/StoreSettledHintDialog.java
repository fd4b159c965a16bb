/*
 * Builds a centered store-onboarding hint dialog with a single settle button. The Builder routes
 * that button to onClick, which dismisses the dialog and then calls onSelected if a listener is
 * set. Without a listener, the button only closes the dialog.
 */
package com.ixvafen.caixuninternet.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zensatra.base.action.AnimAction;
import com.zensatra.base.dialog.SuperBaseDialog;
import com.ixvafen.caixuninternet.R;

/**
 *    desc   : 店铺入驻提示
 */
public class StoreSettledHintDialog {

    /**
     * Has a single callback, so a lambda can be passed to setListener.
     */
    public interface OnListener {

        /**
         * 点击入驻
         */
        void onSelected(SuperBaseDialog dialog);

    }

    public static final class Builder extends SuperBaseDialog.Builder<StoreSettledHintDialog.Builder> {

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_store_settled_hint);
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.CENTER);
            // Only the settle button is registered here, so it is the only view handled by the
            // switch in onClick.
            setOnClickListener(R.id.tv_dialog_settled);

        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_dialog_settled:
                    // Dismiss runs before the callback, so the listener receives a dialog that has
                    // already been asked to close.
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
