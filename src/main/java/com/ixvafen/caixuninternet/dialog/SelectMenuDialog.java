/*
 * Builds a menu dialog that lists entries in a RecyclerView through MenuAdapter, with a cancel
 * text below the list. Entries are added through the setList overloads, which all end in the List
 * version that appends to the adapter. A tap on an entry or on cancel dismisses the dialog when
 * auto-dismiss is on. The listener then receives either the entry's position and adapter item, or
 * a cancel.
 */
package com.ixvafen.caixuninternet.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zensatra.base.action.AnimAction;
import com.zensatra.base.dialog.SuperBaseDialog;
import com.ixvafen.caixuninternet.R;
import com.ixvafen.caixuninternet.adapter.MenuAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *    desc   : 底部选择器
 */
public final class SelectMenuDialog {

    public static final class Builder
            extends SuperBaseDialog.Builder<Builder>
            implements View.OnClickListener, OnItemClickListener {

        private RecyclerView mRecyclerView;
        private TextView mCancelView;

        private MenuAdapter mAdapter;

        /**
         * Defaults to true. When false, item and cancel taps leave the dialog open and only notify
         * the listener.
         */
        private boolean mAutoDismiss = true;

        /**
         * Declared without a type argument, so the item passed to onSelected is whatever the
         * adapter holds.
         */
        private OnListener mListener;

        public Builder(FragmentActivity fragmentActivity) {
            super(fragmentActivity);

            setContentView(R.layout.dialog_select_menu);
            setAnimStyle(AnimAction.BOTTOM);

            mRecyclerView = findViewById(R.id.rv_dialog_menu_list);
            mCancelView = findViewById(R.id.tv_dialog_menu_cancel);

            mAdapter = new MenuAdapter();
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);

            mCancelView.setOnClickListener(this);
        }

        /**
         * A centered menu also switches to a scale animation and clears the cancel text. Other
         * gravities keep the bottom animation set in the constructor.
         */
        @Override
        public Builder setGravity(int gravity) {
            // 如果是居中的话，就修改动画和取消按钮
            if (gravity == Gravity.CENTER || gravity == Gravity.CENTER_VERTICAL) {
                // 取消显示底部的取消按钮
                setCancel(null);
                // 修改动画样式
                setAnimStyle(AnimAction.SCALE);
            }
            return super.setGravity(gravity);
        }

        /**
         * Resolves each string resource id in order, so two ids give a two-element list, then
         * delegates to setList(List).
         */
        public Builder setList(int... ids) {
            List<String> data = new ArrayList<>(ids.length);
            for (int id : ids) {
                data.add(getString(id));
            }
            return setList(data);
        }

        public Builder setList(String... data) {
            return setList(Arrays.asList(data));
        }

        /**
         * Appends to the adapter rather than replacing its data, so calling setList twice shows
         * both sets of entries.
         */
        public Builder setList(List data) {
            mAdapter.addData(data);
            return this;
        }

        public Builder setCancel(int id) {
            return setCancel(getString(id));
        }

        /**
         * setGravity passes null here for centered menus, which clears the text while the view
         * stays in the layout.
         */
        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        /**
         * 设置选择后自动隐藏
         */
        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        /**
         * 设置事件监听
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (mAutoDismiss) {
                dismiss();
            }

            // Only the cancel view is registered for clicks; the identity check keeps any other
            // view from being reported as a cancel.
            if (v == mCancelView) {
                if (mListener != null) {
                    // getDialog() 方法可以获取到当前 Dialog 对象
                    mListener.onCancel(getDialog());
                }
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            if (mAutoDismiss) {
                dismiss();
            }

            // The item is read from mAdapter at the tapped position, so the listener gets the
            // entry as it was added through setList.
            if (mListener != null) {
                // getDialog() 方法可以获取到当前 Dialog 对象
                mListener.onSelected(getDialog(), position, mAdapter.getItem(position));
            }
        }

        /**
         * T is the adapter's item type; the setList overloads in this builder add Strings.
         */
        public interface OnListener<T> {

            /**
             * 选择条目
             */
            void onSelected(SuperBaseDialog dialog, int position, T text);

            /**
             * 点击取消
             */
            void onCancel(SuperBaseDialog dialog);
        }
    }
}
