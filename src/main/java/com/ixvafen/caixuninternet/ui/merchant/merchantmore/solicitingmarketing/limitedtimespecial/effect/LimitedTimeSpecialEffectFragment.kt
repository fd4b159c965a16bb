/*
 * Loads and lists the limited-time special coupons for the current shop with status 0, sharing one
 * coupon adapter and view model type with the status-1 list. initView attaches
 * LimitedTimeSpecialCouponAdapter to the RecyclerView. initData sends the stored shopId and status
 * through CouponListViewModel. initMainNetData reacts to the view model's states, opening a
 * loading dialog while the request runs and filling the adapter once the list arrives.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.limitedtimespecial.effect

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.LimitedTimeSpecialCouponAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.viewmodel.CouponListViewModel

class LimitedTimeSpecialEffectFragment: MyBaseFragment(), OnItemClickListener {
    companion object {
        fun newInstance() = LimitedTimeSpecialEffectFragment()
    }

    override fun getLayoutID() = R.layout.fragment_limited_time_special_effect

    /**
     * Request parameters, reused across calls; the keys are overwritten on each initData call, so
     * no stale or duplicate values build up.
     */
    private val mutableMapOf: MutableMap<String, Any> = mutableMapOf()
    private var mAdapter: LimitedTimeSpecialCouponAdapter? = null
    /**
     * lateinit, so initViewModel must run before initData or initMainNetData, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: CouponListViewModel

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(CouponListViewModel::class.java)
    }

    override fun initView() {
        mAdapter = LimitedTimeSpecialCouponAdapter()
        mAdapter?.setOnItemClickListener(this)
        // Needs the fragment's view to exist already, since view!! throws when it is null.
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun initData() {
        val shopId: String =
            ShareManager.getInstance(context).getParam("shopId", "shopId", "")
        mutableMapOf["shopId"] = shopId
        // Status 0 selects this list; the activity list sends 1 in the same map.
        mutableMapOf["status"] = 0
        mViewModel.postLimitedTimeSpecialList(mutableMapOf)
    }

    override fun initMainNetData() {
        // Observer is bound to the fragment's lifecycle and receives Loading, Success and Error
        // states.
        mViewModel.limitedTimeSpecialListModel.observe(this, Observer {
            when (it) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    // setList swaps in the new list in full instead of appending to it.
                    mAdapter?.setList(it.data.list)
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    if (false)  context?.showToast(it.error.errorMsg)
                    // Dismissed on failure too, so the loading dialog is not left open.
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
