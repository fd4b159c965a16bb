/*
 * A dialog class with a self-typed fluent Builder. The setters record the content view, animation,
 * gravity and cancelable flag. create() builds the dialog from them on its first call and caches
 * it, so setters called later don't change a dialog that already exists. The content view must be
 * set before setOnClickListener, findViewById or create(), since all three use it. Builder
 * subclasses receive clicks on the registered views through onClick, which does nothing here.
 */
package com.zensatra.base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import com.zensatra.base.R;

/**
 *    desc   : 弹框基类，由 Builder 组装内容、位置与动画
 */
public class SuperBaseDialog extends AppCompatDialog {

    public SuperBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * B is the concrete Builder subclass, so the unchecked casts let chained setters keep
     * returning that subclass type.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        private final Context mContext;
        private SuperBaseDialog mDialog;
        private View mContentView;
        private int mAnimStyle;
        private int mGravity = Gravity.CENTER;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(@LayoutRes int id) {
            // Inflating against a throwaway FrameLayout, without attaching to it, lets the root's
            // layout_ attributes produce layout params.
            mContentView = LayoutInflater.from(mContext).inflate(id, new android.widget.FrameLayout(mContext), false);
            return (B) this;
        }

        public B setAnimStyle(int style) {
            mAnimStyle = style;
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        /** 给这些 id 的 View 设置本 Builder 为点击监听 */
        public B setOnClickListener(@IdRes int... ids) {
            for (int id : ids) {
                // Throws NullPointerException if no content view is set yet or if the id is not
                // found in it.
                findViewById(id).setOnClickListener(this);
            }
            return (B) this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return mContentView.findViewById(id);
        }

        public Context getContext() {
            return mContext;
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }

        public SuperBaseDialog create() {
            if (mDialog == null) {
                mDialog = new SuperBaseDialog(mContext, R.style.dialog);
                mDialog.setContentView(mContentView);
                mDialog.setCancelable(mCancelable);
                Window window = mDialog.getWindow();
                if (window != null) {
                    window.setWindowAnimations(mAnimStyle);
                    WindowManager.LayoutParams params = window.getAttributes();
                    // A centred dialog wraps its content; any other gravity, such as
                    // Gravity.BOTTOM or TOP|CENTER_HORIZONTAL, stretches the window to full width.
                    params.width = mGravity == Gravity.CENTER ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.gravity = mGravity;
                    window.setAttributes(params);
                }
            }
            return mDialog;
        }

        public SuperBaseDialog show() {
            create().show();
            return mDialog;
        }

        public SuperBaseDialog getDialog() {
            return mDialog;
        }

        public boolean isShowing() {
            // False until create() has built the dialog.
            return mDialog != null && mDialog.isShowing();
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        @Override
        public void onClick(View v) {}
    }
}
