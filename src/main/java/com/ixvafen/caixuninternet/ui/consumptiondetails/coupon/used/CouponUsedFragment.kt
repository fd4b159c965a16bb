/*
 * Shows a list of coupons in a RecyclerView by asking ConsumeDetailsViewModel for coupons with
 * status 1 and rendering whatever its vipCouponListModel LiveData emits. The view model is created
 * first and the adapter is attached to the layout's RecyclerView. An observer then maps the
 * Loading, Success and Error states onto the loading dialog and the adapter. The request map is a
 * field, so each lazy load rewrites the same keys before posting.
 */
package com.ixvafen.caixuninternet.ui.consumptiondetails.coupon.used

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.ConsumptionCouponAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.VipCouponListModel
import com.ixvafen.caixuninternet.viewmodel.ConsumeDetailsViewModel

class CouponUsedFragment : MyBaseFragment() {

    private lateinit var mViewModel: ConsumeDetailsViewModel
    private lateinit var mAdapter: ConsumptionCouponAdapter
    private val params = mutableMapOf<String, Any>()

    override fun initViewModel() {
        // Scoped to this fragment, so this view model and its LiveData are not shared with sibling
        // fragments.
        mViewModel = ViewModelProvider(this).get(ConsumeDetailsViewModel::class.java)
    }

    override fun initView() {
        mAdapter = ConsumptionCouponAdapter()
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun initMainNetData() {
        // Error toasts are turned off for this list
        val tips: Boolean? = false
        mViewModel.vipCouponListModel.observe(this, Observer<VmState<PageList<VipCouponListModel>>> { state ->
            when (state) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    // Replaces the adapter's whole list with this response's items rather than
                    // appending, so only the latest result is shown.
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
        params["status"] = 1
        params["userCradId"] = ""
        mViewModel.posVipCouponList(params)
    }


    companion object {
        fun newInstance(): CouponUsedFragment {
            return CouponUsedFragment()
        }
    }

    override fun getLayoutID(): Int = R.layout.fragment_coupon_used

    override fun initData() {
    }

    override fun onClick(v: View) {
    }
}
