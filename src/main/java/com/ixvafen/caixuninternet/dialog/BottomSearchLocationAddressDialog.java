/*
 * Builds a bottom sheet dialog with a RecyclerView for location address results. The adapter is
 * created empty and nothing here adds data to it, so the list opens with no rows. Item clicks are
 * wired to the builder but ignored.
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
import com.ixvafen.caixuninternet.adapter.SearchLocationAddressAdapter;

public class BottomSearchLocationAddressDialog {
    public static final class Builder
            extends SuperBaseDialog.Builder<Builder>
            implements OnItemClickListener{
        private RecyclerView mRecyclerView;
        private SearchLocationAddressAdapter mAdapter;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_bottom_search_locatioon_address);
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.BOTTOM);
            // This constructor registers no click ids, unlike the close icons of the coupon and
            // privacy dialogs.
            mRecyclerView=findViewById(R.id.recyclerView);


            mAdapter=new SearchLocationAddressAdapter();

            mAdapter.setOnItemClickListener(this);


            mRecyclerView.setAdapter(mAdapter);
        }

        @Override
        public void onClick(View v) {
            // Dismisses the dialog for any view passed in.
            dismiss();
        }

        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        }
    }
}
