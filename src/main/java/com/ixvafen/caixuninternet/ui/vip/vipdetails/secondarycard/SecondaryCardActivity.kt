/*
 * Shows the secondary cards that belong to one card and opens the adjustment screen for a row. The
 * card id from the launch extras drives the view model's list request. Each observed list result
 * replaces the adapter's rows. Only a row's adjustment view starts navigation, and it passes that
 * row's id and name.
 */
package com.ixvafen.caixuninternet.ui.vip.vipdetails.secondarycard

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.vmObserverLoading
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.SecondaryCardAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.SecondaryCardListModel
import com.ixvafen.caixuninternet.ui.vip.vipdetails.secondarycard.adjustment.AdjustmentActivity
import com.ixvafen.caixuninternet.viewmodel.VipCardManagerViewModel

class SecondaryCardActivity : MyBaseActivity(), OnItemChildClickListener, OnItemClickListener {

    private var mAdapter: SecondaryCardAdapter? = null

    private var cardId = ""

    override fun getBundleExtras(extras: Bundle?) {
        // A missing bundle or key becomes the text "null" through toString, and the list request
        // then receives that text.
        cardId = extras?.getString("cardId").toString()
    }

    override fun getChildTitle(): String = "次卡"

    override fun getLayoutID(): Int = R.layout.activity_secondary_card

    override fun initView() {
        mAdapter = SecondaryCardAdapter()
        mAdapter?.setOnItemClickListener(this)
        // Child clicks fire only for the view ids registered here, so the adjustment button
        // reaches onItemChildClick and the rest of the row goes to onItemClick.
        mAdapter?.addChildClickViewIds(R.id.mTvAdjustment)
        mAdapter?.setOnItemChildClickListener(this)
        val rvSecondaryCard: RecyclerView = findViewById(R.id.mRecyclerView)
        rvSecondaryCard.adapter = mAdapter
    }

    override fun initData() {
        mViewModel.getSecondaryCardList(cardId)
    }


    /**
     * This is lateinit, so reading it before initViewModel has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: VipCardManagerViewModel
    override fun initViewModel() {
        mViewModel =  ViewModelProvider(this).get(VipCardManagerViewModel::class.java)
    }

    //主要网络数据返回
    override fun initMainNetData() {
        mViewModel.secondaryCardListModel.vmObserverLoading(
            this,
            false,
            onSuccess = {
                mAdapter?.setList(it)
            }
        )
    }

    /**
     * Recycle单个 子项 点击事件
     * @param adapter BaseQuickAdapter<*, *>
     * @param view View
     * @param position Int
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes every adapter item is a SecondaryCardListModel; any other item type
        // throws ClassCastException.
        val data = adapter.getItem(position) as SecondaryCardListModel
        startActivity(Intent(this, AdjustmentActivity::class.java).putExtras(
            Pair("id", data.id),
            Pair("name", data.name)
        ))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }

    override fun onClick(v: View?) {
    }

    override fun onResume() {
        super.onResume()
        // The list is fetched again on every resume, so it shows the changes made on the
        // adjustment screen after the user returns.
        mViewModel.getSecondaryCardList(cardId)
    }
}
