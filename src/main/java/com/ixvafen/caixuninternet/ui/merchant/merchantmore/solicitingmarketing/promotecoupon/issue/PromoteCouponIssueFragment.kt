/*
 * Shows the current shop's coupons with status 0 in a recycler list. initViewModel creates the
 * view model, initView attaches the list adapter, initData posts the request and initMainNetData
 * observes the result, copying its list into the adapter. Because mViewModel is lateinit,
 * initViewModel must run before initData or initMainNetData.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.promotecoupon.issue

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.vmObserverLoading
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.CouponListAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.viewmodel.CouponListViewModel
import kotlinx.android.synthetic.main.fragment_promote_coupon_issue.*

class PromoteCouponIssueFragment : MyBaseFragment(), OnItemClickListener {

    // Request body for postCouponList; the linked map keeps keys in insertion order, shopId then
    // status.
    private val params: MutableMap<String, Any> = linkedMapOf()
    private lateinit var mViewModel: CouponListViewModel
    private var mAdapter: CouponListAdapter? = null

    override fun getLayoutID(): Int {
        return R.layout.fragment_promote_coupon_issue
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(CouponListViewModel::class.java)
    }

    override fun initView() {
        mAdapter = CouponListAdapter().apply { setOnItemClickListener(this@PromoteCouponIssueFragment) }
        mRecyclerView.adapter = mAdapter
    }

    override fun initData() {
        // Falls back to an empty string when no shop id is stored, and the request is still sent.
        params["shopId"] = ShareManager.getInstance(context).getParam("shopId", "shopId", "")
        params["status"] = 0
        mViewModel.postCouponList(params)
    }

    override fun initLazyData() {}

    override fun initMainNetData() {
        // Each emitted result replaces the whole adapter list rather than adding to it.
        mViewModel.couponListModel.vmObserverLoading(this, false) { data ->
            mAdapter?.setList(data.list)
        }
    }

    companion object {
        fun newInstance(): PromoteCouponIssueFragment {
            return PromoteCouponIssueFragment()
        }
    }

    override fun onClick(v: View) {}

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }

}
