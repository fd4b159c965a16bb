/*
 * Shows the shop's membership cards, lets the user add or edit one, or, when opened with the
 * isSelect extra, pick one and hand it back to the caller. The card list is fetched through
 * VipCardManagerViewModel for the shop id kept in ShareManager. The observer registered in
 * initMainNetData turns the view model's loading, success and error states into the loading dialog
 * and the adapter's contents. mViewModel is lateinit, so initViewModel has to run before initData
 * or any reload reaches it.
 */
package com.ixvafen.caixuninternet.ui.vip.vipcardmanager

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.putExtras
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.VipCardManagerAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.VipManageListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.vip.addvipcard.AddVipCardActivity
import com.ixvafen.caixuninternet.viewmodel.VipCardManagerViewModel
import kotlinx.android.synthetic.main.activity_vip_card_manager.*

class VipCardManagerActivity : MyBaseActivity(), OnItemClickListener {

    private lateinit var mViewModel: VipCardManagerViewModel
    var mAdapter: VipCardManagerAdapter? = null

    // Stays null when no extras arrive; onItemClick compares with true, so null and false both
    // mean edit mode.
    private var isSelect: Boolean? = false

    //默认是浅色调
    override fun isStatusBarDarkFont(): Boolean = !super.isStatusBarDarkFont()

    override fun getBundleExtras(extras: Bundle?) {
        // getBoolean yields false when the key is absent, so only a caller that passes true gets
        // selection mode.
        isSelect = extras?.getBoolean("isSelect")
    }

    override fun getLayoutID(): Int = R.layout.activity_vip_card_manager

    override fun getChildTitle(): String? = "会员卡管理"

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(VipCardManagerViewModel::class.java)
    }

    override fun initView() {
        ll_add.setOnClickListener(this)
        mAdapter = VipCardManagerAdapter().apply {
            setOnItemClickListener(this@VipCardManagerActivity)
        }
        mRecyclerView.adapter = mAdapter
    }

    override fun initData() {
        initVipManageListData()
    }

    private fun initVipManageListData() {
        // The shop id is read again on every reload, so each refresh uses the stored value at that
        // moment.
        val shopId = ShareManager.getInstance(this).getParam("shopId", "shopId", "")
        mViewModel.getVipManageList(shopId)
    }

    override fun initMainNetData() {

        // 加载失败时不弹出提示
        mViewModel.vipCardManagerListModel.observe(this, Observer {
            when (it) {
                is VmState.Loading -> {
                    showLoadingDialog()
                }
                is VmState.Success -> {
                    val list = it.data
                    // More than five cards hides the add button: 6 cards gives GONE, 5 gives
                    // VISIBLE.
                    ll_add.visibility = if (list.size > 5) View.GONE else View.VISIBLE
                    mAdapter?.setList(list)
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    // The adapter is left as it was, so the last loaded list stays on screen.
                    dismissLoadingDialog()
                }
            }
        })
    }

    // Only ll_add registers this listener, so every click here opens the add screen in create
    // mode.
    override fun onClick(v: View?) {
        startActivity(Intent(this, AddVipCardActivity::class.java).putExtras(
            "isEdit" to false))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Assumes each adapter item is a VipManageListModel; anything else throws here.
        val model = adapter.getItem(position) as VipManageListModel
        if (isSelect == true) {
            //代码选择会员卡
            setResult(RESULT_OK, Intent().putExtras("model" to model))
            backClick()
        } else {
            //编辑会员卡
            startActivity(Intent(this, AddVipCardActivity::class.java).putExtras("isEdit" to true,
                "vipCardId" to model.id))
        }
    }

    //完成了编辑或者添加会员卡的操作后执行刷新列表的方法
    fun finishAddVipCardActivity() {
        initVipManageListData()
    }

    // Runs whenever this stopped activity comes back to the foreground, such as after the add or
    // edit screen closes, so the list is fetched again.
    override fun onRestart() {
        super.onRestart()
        finishAddVipCardActivity()
    }

}
