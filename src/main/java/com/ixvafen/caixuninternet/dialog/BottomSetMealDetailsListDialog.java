/*
 * Builds a bottom sheet dialog that lists the items of a set meal. The constructor fills the
 * adapter with five empty-string items and adds one inflated layout as a footer, so the list opens
 * with five rows followed by that view. The close button dismisses the dialog.
 */
package com.ixvafen.caixuninternet.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zensatra.base.action.AnimAction;
import com.zensatra.base.dialog.SuperBaseDialog;
import com.ixvafen.caixuninternet.R;
import com.ixvafen.caixuninternet.adapter.BottomSetMealDetailsListAdapter;

public class BottomSetMealDetailsListDialog {
    public static final class Builder
            extends SuperBaseDialog.Builder<Builder>{
        private RecyclerView mRecyclerView;
        private BottomSetMealDetailsListAdapter mAdapter;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_bottom_setmeal_details_list);
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.BOTTOM);
            mRecyclerView=findViewById(R.id.recyclerView);
            setOnClickListener(R.id.mTvClose);

            mAdapter=new BottomSetMealDetailsListAdapter();
            // The layout is inflated without a parent and then added as a footer, so it is drawn
            // after the rows rather than before them.
            View headView= LayoutInflater.from(context).inflate(R.layout.view_setmeal_details_list_head,null);
            mAdapter.addFooterView(headView);

            for (int i=0;i<5;i++){
                mAdapter.addData("");
            }

            mRecyclerView.setAdapter(mAdapter);
        }

        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
}
