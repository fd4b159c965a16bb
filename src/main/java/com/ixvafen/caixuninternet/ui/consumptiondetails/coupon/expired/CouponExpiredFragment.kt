/*
 * Shows coupons fetched with status 2 in a RecyclerView. The fragment gets a
 * ConsumeDetailsViewModel, attaches a ConsumptionCouponAdapter to the list, observes the view
 * model's vipCouponListModel, and finally asks the view model to load coupons with queryParams.
 * Each state update drives the loading dialog, and a success hands the page's list to the adapter.
 * Both lateinit fields must be set before a result arrives or the lazy load runs.
 */
package com.ixvafen.caixuninternet.ui.consumptiondetails.coupon.expired

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.showToast
import com.zensatra.base.fragment.BaseFragment
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.ConsumptionCouponAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.VipCouponListModel
import com.ixvafen.caixuninternet.viewmodel.ConsumeDetailsViewModel
import kotlinx.android.synthetic.main.fragment_coupon_expired.*

class CouponExpiredFragment : MyBaseFragment() {
    private lateinit var mAdapter: ConsumptionCouponAdapter
    private lateinit var mViewModel: ConsumeDetailsViewModel
    // Kept between loads; each lazy load overwrites the same two keys, so repeated loads send the
    // same request.
    private val queryParams = mutableMapOf<String, Any>()

    companion object {
        fun newInstance() = CouponExpiredFragment()
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(ConsumeDetailsViewModel::class.java)
    }

    override fun initView() {
        mAdapter = ConsumptionCouponAdapter()
        mRecyclerView.adapter = mAdapter
    }

    override fun initData() {

    }

    override fun initMainNetData() {
        val fragment: BaseFragment = this
        val tips: Boolean? = false
        // The fragment is the lifecycle owner, so updates stop reaching this observer once its
        // lifecycle ends.
        mViewModel.vipCouponListModel.observe(fragment, Observer { state: VmState<PageList<VipCouponListModel>> ->
            if (state is VmState.Loading) {
                fragment.showLoadingDialog()
            } else if (state is VmState.Success) {
                mAdapter.setList(state.data.list)
                fragment.dismissLoadingDialog()
            } else if (state is VmState.Error) {
                // Error toast only when tips are enabled
                if (tips != null && tips) {
                    fragment.context?.showToast(state.error.errorMsg)
                }
                // Dismissed on both Success and Error so the dialog opened on Loading closes
                // whatever the outcome.
                fragment.dismissLoadingDialog()
            }
        })
    }

    override fun initLazyData() {
        // The unused-coupon fragment sends 0 here through the same view model call, so only this
        // value differs between the two lists.
        queryParams["status"] = 2
        queryParams["userCradId"] = ""
        mViewModel.posVipCouponList(queryParams)
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_coupon_expired
    }

    override fun onClick(v: View) {

    }

}
