/*
 * Shows the current shop's recharge-gift entries in a list. initView creates the adapter and
 * attaches it to the RecyclerView, initData asks the view model for entries with status 0 for the
 * stored shopId, and initMainNetData observes the result and moves the loading dialog and the list
 * with it.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.effect

import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.RechargeGiftAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.viewmodel.RechargeGifViewModel
import kotlinx.android.synthetic.main.fragment_recharge_gift_effect.*

class RechargeGiftEffectFragment : MyBaseFragment(), OnItemClickListener {

    companion object{
        fun newInstance() = RechargeGiftEffectFragment()
    }
    var mAdapter: RechargeGiftAdapter?=null
    private lateinit var mViewModel: RechargeGifViewModel
    override fun initViewModel() {
        // Scoped to this fragment, so the view model outlives configuration changes but is not
        // shared with the host activity.
        mViewModel = ViewModelProvider(this).get(RechargeGifViewModel::class.java)
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_recharge_gift_effect
    }

    override fun initView() {
        //适配器
        mAdapter = RechargeGiftAdapter()
        // Item taps are routed to this fragment's onItemClick.
        mAdapter?.setOnItemClickListener(this)
        mRecyclerView.adapter = mAdapter
    }
    // The same map is reused, so each initData call overwrites both keys instead of adding
    // entries.
    private val mutableMapOf = mutableMapOf<String,Any>()
    override fun initData() {

        mutableMapOf["shopId"] = ShareManager.getInstance(context).getParam("shopId","shopId","")
        mutableMapOf["status"] = 0
        mViewModel.postRechargeGiftList(mutableMapOf)
    }

    override fun initMainNetData() {
        val isShowToast = false
        // Bound to the fragment's lifecycle, so updates stop arriving once it is destroyed.
        mViewModel.rechargeGifListModel.observe(this, Observer {
            when (it) {
                is VmState.Loading ->{
                    showLoadingDialog()
                }
                is VmState.Success -> {
                    it.data.apply {
                        // setList replaces the whole list rather than appending, so a repeated
                        // request shows only the latest result.
                        mAdapter?.setList(this.list)
                        dismissLoadingDialog()
                    }
                }
                is VmState.Error -> {
                    if (isShowToast) {
                        context?.let { context -> context.showToast(it.error.errorMsg) }
                    }
                    dismissLoadingDialog()
                }
            }
        })
    }

    override fun initLazyData() {

    }

    override fun onClick(v: View?) {
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }
}
