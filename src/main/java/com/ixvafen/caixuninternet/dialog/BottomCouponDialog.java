/*
 * Builds a bottom sheet dialog that lists a user's coupons from a cashier model in a RecyclerView.
 * The caller fills the list through setList after construction. The close icon is the only
 * registered click id, and its click dismisses the dialog. Item clicks are wired to the builder
 * but do nothing.
 */
package com.ixvafen.caixuninternet.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zensatra.base.action.AnimAction;
import com.zensatra.base.dialog.SuperBaseDialog;
import com.ixvafen.caixuninternet.R;
import com.ixvafen.caixuninternet.adapter.BottomCouponAdapter;
import com.ixvafen.caixuninternet.model.CashierListModel;

import java.util.List;

public class BottomCouponDialog {
    public static final class Builder
            extends SuperBaseDialog.Builder<Builder>
            implements OnItemClickListener {
        private RecyclerView mRecyclerView;
        private BottomCouponAdapter mAdapter;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_bottom_coupon);
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.BOTTOM);
            mRecyclerView = findViewById(R.id.recyclerView);
            setOnClickListener(R.id.iv_close);

            mAdapter = new BottomCouponAdapter();

            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        }

        /**
         * Hands the list to the adapter, replacing any rows from an earlier call, and returns the
         * builder for chaining.
         */
        public Builder setList(List<CashierListModel.UserCouponList> userCouponList){
            mAdapter.setList(userCouponList);
return this;
        }

        @Override
        public void onClick(View v) {
            // Every click that reaches here closes the dialog, without checking which view was
            // tapped.
            dismiss();
        }

        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        }
    }
}
