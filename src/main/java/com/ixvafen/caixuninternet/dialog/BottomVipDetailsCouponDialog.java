/*
 * Builds a coupon dialog anchored to the bottom of the screen, with a slide-in animation and a
 * coupon list backed by BottomCouponAdapter. The constructor inflates the layout, wires the close
 * icon, creates the adapter and attaches it to the RecyclerView. Because the close icon is the
 * only view routed to onClick, any such click just dismisses the dialog.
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

/**
 *    desc   : 会员详情底部优惠券弹框
 */
public class BottomVipDetailsCouponDialog {

    public static final class Builder
            extends SuperBaseDialog.Builder<BottomVipDetailsCouponDialog.Builder>
            implements OnItemClickListener {

        private RecyclerView mRecyclerView;

        private BottomCouponAdapter mAdapter;

        public Builder(Context context) {
            super(context);

            // The content view has to be set before any findViewById call, or the lookups below
            // find nothing.
            setContentView(R.layout.dialog_bottom_vip_details_coupon);
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.BOTTOM);

            mRecyclerView = findViewById(R.id.rv_dialog_notification_list);

            // Registers only the close icon for clicks, so onClick does not need to check which
            // view was tapped.
            setOnClickListener(R.id.iv_close);

            mAdapter = new BottomCouponAdapter();
            // Item taps in the coupon list go to this builder's onItemClick.
            mAdapter.setOnItemClickListener(this);
            for (int i = 0; i < 5; i++) {
            }
            mRecyclerView.setAdapter(mAdapter);
        }

        @Override
        public void onClick(View v) {
            dismiss();
        }

        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {


        }
    }
}
