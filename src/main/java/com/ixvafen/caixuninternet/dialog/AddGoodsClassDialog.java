/*
 * Builds a centred input dialog whose confirm button passes the trimmed text to an OnListener. The
 * constructor looks up the title, the two buttons and the edit field once and keeps them in final
 * fields. The title and hint setters change those views before the dialog is shown, and both
 * buttons route to onClick.
 */
package com.ixvafen.caixuninternet.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ToastUtils;
import com.zensatra.base.action.AnimAction;
import com.zensatra.base.dialog.SuperBaseDialog;
import com.ixvafen.caixuninternet.R;

public class AddGoodsClassDialog {

    public static final class Builder
            extends SuperBaseDialog.Builder<AddGoodsClassDialog.Builder>{
        private final TextView mTvTitle;
        private final TextView mTvConfirm;
        private final TextView mTvCancel;
        private final AppCompatEditText mEtInputMessage;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_add_goods_class);
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.CENTER);

            mTvTitle = findViewById(R.id.tv_dialog_input_title);
            mTvConfirm = findViewById(R.id.tv_dialog_input_confirm);
            mTvCancel = findViewById(R.id.tv_dialog_input_cancel);
            mEtInputMessage = findViewById(R.id.tv_dialog_input_message);

            mTvConfirm.setOnClickListener(this);
            mTvCancel.setOnClickListener(this);

        }


        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setHintMessage(String message) {
            mEtInputMessage.setHint(message);
            return this;
        }
        public Builder setTitle(String title) {
            mTvTitle.setText(title);
            return this;
        }

        /**
         * Trims surrounding whitespace, so an input of only spaces counts as empty.
         */
        private String getMessage() {
            return mEtInputMessage.getText().toString().trim();
        }

        @Override
        public void onClick(View v) {
            final int viewId = v.getId();
            // Validation runs only when a listener is set; with no listener, confirm just
            // dismisses like cancel.
            if (viewId == R.id.tv_dialog_input_confirm && mListener!=null) {
                if(TextUtils.isEmpty(getMessage())) {
                    // Returning here keeps the dialog open so the user can type a class name.
                    ToastUtils.showShort("请输入分类");
                    return;
                }else {
                    mListener.onSelected(getDialog(),getMessage());
                }

            }
            // Reached by cancel, by confirm with no listener, and by confirm with a listener once
            // a non-empty message has been passed on.
            dismiss();
        }
    }

    public interface OnListener {

        /**
         * 选择监听
         *
         * @param dialog
         * @param message
         */
        void onSelected(SuperBaseDialog dialog,String message);

    }
}
