/*
 * Builds a centered shop notice dialog with a message that can be set and a confirm button whose
 * callback carries the reset-apply flag. isResetApply switches which views are visible. When true,
 * it hides the call-service text and the divider view and shows the reset-apply text; when false,
 * it hides only the reset-apply text. Confirm dismisses the dialog and then passes the flag to the
 * listener.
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
 *    desc   : 店铺提示弹框
 */
public class ShopHintDialog {

    public interface OnListener {

        /**
         * 点击确认
         */
        void onSelected(SuperBaseDialog dialog,Boolean isResetApply);

    }

    public static final class Builder extends SuperBaseDialog.Builder<ShopHintDialog.Builder> {

        private OnListener mListener;

        // 重新申请标志
        private Boolean isResetApply;

        private AppCompatTextView mTvCallService;

        private AppCompatTextView mTvMessage;

        private View mView;

        private AppCompatTextView mTvResetApply;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_shop_hint);
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.CENTER);
            // Both views are routed to onClick, but the switch there only acts on the confirm id.
            setOnClickListener(R.id.tv_dialog_call_service, R.id.tv_dialog_input_confirm);
            mTvCallService = findViewById(R.id.tv_dialog_call_service);
            mTvMessage = findViewById(R.id.mTvMessage);
            mView = findViewById(R.id.view);
            mTvResetApply = findViewById(R.id.mTvResetApply);

        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setMessage(String message){
            mTvMessage.setText(message);
            return this;
        }

        /**
         * The if unboxes the Boolean, so passing null throws a NullPointerException.
         */
        public Builder isResetApply(Boolean resetApply){
            isResetApply = resetApply;
            // Views hidden in the true branch are not restored by the false branch. Calling true
            // then false leaves the call-service text hidden.
            if (isResetApply){
                mTvCallService.setVisibility(View.GONE);
                mView.setVisibility(View.GONE);
                mTvResetApply.setVisibility(View.VISIBLE);
            }else {
                mTvResetApply.setVisibility(View.GONE);
            }
            return this;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_dialog_input_confirm:
                    // If isResetApply was never called, the listener receives null as the flag.
                    dismiss();
                    if (mListener != null) {
                        // getDialog() 方法可以获取到当前 Dialog 对象
                        mListener.onSelected(getDialog(),isResetApply);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
