/*
 * Shows one shop's coupon list, requested with status 1, in a RecyclerView. initViewModel creates
 * the CouponListViewModel and initView attaches a CouponListAdapter. initData fills the request
 * map from the stored shopId and posts it. initMainNetData observes couponListModel, so each
 * Loading, Success or Error state it emits drives the loading dialog and the adapter contents.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.promotecoupon.stop

import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.CouponListAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.viewmodel.CouponListViewModel

class PromoteCouponStopFragment:MyBaseFragment(), OnItemClickListener {
    /**
     * Declared lateinit, so initViewModel must assign it before initData or initMainNetData read
     * it, or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var mViewModel: CouponListViewModel
    private var mAdapter: CouponListAdapter? = null
    /**
     * Request parameters kept between calls; assigning the same keys again overwrites them, so a
     * repeated initData still sends one shopId and one status.
     */
    private val mutableMapOf: MutableMap<String, Any> = mutableMapOf()
    companion object {
        fun newInstance() = PromoteCouponStopFragment()
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(CouponListViewModel::class.java)
    }

    override fun initView() {
        mAdapter = CouponListAdapter()
        mAdapter!!.setOnItemClickListener(this)
        val mRecyclerView = view!!.findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.adapter = mAdapter
    }

    override fun initData() {
        mutableMapOf["shopId"] = ShareManager.getInstance(context).getParam("shopId", "shopId", "")
        mutableMapOf["status"] = 1
        mViewModel.postCouponList(mutableMapOf)
    }

    override fun initMainNetData() {
        // Observing with the fragment as owner ties updates to its lifecycle; Success replaces the
        // whole list through setList rather than appending to it.
        mViewModel.couponListModel.observe(this){
            when(it){
                is VmState.Loading->{
                    showLoadingDialog()
                }
                is VmState.Success ->{
                    mAdapter?.setList(it.data.list)
                    dismissLoadingDialog()
                }
                is VmState.Error ->{
                    // error toasts are turned off for this list
                    if (false){
                        showToast(requireContext(),it.error.errorMsg)
                    }
                    // Dismissing on Error as well as on Success keeps the dialog from staying up
                    // after a failed request.
                    dismissLoadingDialog()
                }
            }
        }
    }

    override fun getLayoutID(): Int = R.layout.fragment_promote_coupon_stop
    override fun initLazyData() {

    }

    override fun onClick(v: View?) {
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }

}
