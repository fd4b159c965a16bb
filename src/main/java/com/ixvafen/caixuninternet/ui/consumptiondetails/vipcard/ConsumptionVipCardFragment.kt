/*
 * Lists the user's VIP cards and opens a details screen when one is tapped. The fragment-scoped
 * ConsumeDetailsViewModel is asked for page 1 with a page size of 20. The observer on
 * myVipCardListModel drives the loading dialog and fills the adapter. A tap reads the card at that
 * position and passes its id to VipCardDetailsActivity.
 */
package com.ixvafen.caixuninternet.ui.consumptiondetails.vipcard

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.ConsumptionVipCardAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.MyVipCardListModel
import com.ixvafen.caixuninternet.ui.consumptiondetails.vipcard.vipcarddetails.VipCardDetailsActivity
import com.ixvafen.caixuninternet.viewmodel.ConsumeDetailsViewModel

class ConsumptionVipCardFragment :MyBaseFragment(),OnItemClickListener {

    private lateinit var mViewModel: ConsumeDetailsViewModel
    private val params = mutableMapOf<String, Any>()
    private lateinit var mAdapter: ConsumptionVipCardAdapter

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(ConsumeDetailsViewModel::class.java)
    }

    override fun initView() {
        mAdapter = ConsumptionVipCardAdapter()
        // Registering this fragment routes row taps to onItemClick below.
        mAdapter.setOnItemClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun initMainNetData() {
        // Error toasts are turned off for this list
        val tips: Boolean? = false
        mViewModel.myVipCardListModel.observe(this, Observer<VmState<PageList<MyVipCardListModel>>> { state ->
            when (state) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    // Swaps in this page's list instead of adding to the items already shown.
                    mAdapter.setList(state.data.list)
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    if (tips == true) {
                        context?.showToast(state.error.errorMsg)
                    }
                    dismissLoadingDialog()
                }
            }
        })
    }

    override fun initLazyData() {
        // The same map entries are overwritten on every lazy load, and pageNum is only ever set to
        // 1 here.
        params["pageNum"] = 1
        params["pageSize"] = 20
        mViewModel.postMyVipCardList(params)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position comes from the clicked row, so it indexes the adapter's current list, and
        // the cast expects every item to be a MyVipCardListModel.
        val item=adapter.getItem(position)as MyVipCardListModel
        // Nothing starts when the fragment has no activity; otherwise the card id travels under
        // the "id" extra key.
        activity?.let {
            it.startActivity(Intent(it, VipCardDetailsActivity::class.java).putExtras("id" to item.id))
        }
    }


    companion object {
        fun newInstance(): ConsumptionVipCardFragment {
            return ConsumptionVipCardFragment()
        }
    }

    override fun getLayoutID(): Int = R.layout.fragment_consumption_vip_card

    override fun initData() {
    }

    override fun onClick(v: View) {
    }
}
