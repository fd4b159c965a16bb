/*
 * Builds a centred dialog with cancel and confirm buttons for adding an activity type, and reports
 * the choice to an optional OnListener. Both buttons call dismiss() first and then pass the same
 * dialog object to the listener, so the listener runs after the dialog has been told to close.
 */
package com.ixvafen.caixuninternet.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zensatra.base.action.AnimAction;
import com.zensatra.base.dialog.SuperBaseDialog;
import com.ixvafen.caixuninternet.R;

public class AddActivityTypeDialog {

    public static final class Builder
            extends SuperBaseDialog.Builder<AddActivityTypeDialog.Builder> {

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_add_activity_type);
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.CENTER);

            // These two ids are the only ones onClick tells apart; any other click reaching it
            // does nothing.
            setOnClickListener(R.id.tv_dialog_input_cancel,R.id.tv_dialog_input_confirm);

        }


        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }



        @Override
        public void onClick(View v) {
            final int viewId = v.getId();
            if (viewId == R.id.tv_dialog_input_cancel) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            } else if (viewId == R.id.tv_dialog_input_confirm) {
                dismiss();
                if (mListener != null) {
                    mListener.onSelected(getDialog());
                }
            }
        }
    }

    /**
     * Callback for the two buttons; onCancel has an empty default, so an implementer needs only
     * onSelected.
     */
    public interface OnListener {

        /**
         * 选择监听
         *
         * @param dialog
         */
        void onSelected(SuperBaseDialog dialog);

        /**
         * 取消的时候
         *
         * @param dialog
         */
        default void onCancel(SuperBaseDialog dialog){

        }
    }
}
