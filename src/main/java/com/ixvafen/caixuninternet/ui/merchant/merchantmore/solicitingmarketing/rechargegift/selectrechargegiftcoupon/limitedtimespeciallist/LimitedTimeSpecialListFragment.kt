/*
 * Lists a shop's limited-time special coupons and offers a button that opens the publishing
 * screen. initData builds a request from the stored shop id and status 9 and posts it through
 * CouponListViewModel. initMainNetData observes the returned page state, toggling a loading dialog
 * and filling the adapter. initViewModel must run before initData and initMainNetData, and
 * initView before a success result can reach the adapter.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.selectrechargegiftcoupon.limitedtimespeciallist

import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.SelectLimitedTimeSpecialCouponAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.LimitedTimeSpecialListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.limitedtimespecial.publishlimitedtimespecial.PublishLimitedTimeSpecialActivity
import com.ixvafen.caixuninternet.viewmodel.CouponListViewModel
import kotlinx.android.synthetic.main.fragment_limited_time_special.view.*

class LimitedTimeSpecialListFragment : MyBaseFragment(), OnItemClickListener {

    // Request parameters held for the fragment's life; each initData call overwrites the same two
    // keys rather than adding entries.
    private val mutableMapOf = mutableMapOf<String, Any>()
    // Reading this before initViewModel assigns it throws UninitializedPropertyAccessException.
    private lateinit var mViewModel: CouponListViewModel
    // Null until initView, so a success state delivered earlier fills no list because the safe
    // calls do nothing.
    private var mAdapter: SelectLimitedTimeSpecialCouponAdapter? = null

    companion object {
        fun newInstance(): LimitedTimeSpecialListFragment {
            val fragment = LimitedTimeSpecialListFragment()
            return fragment
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_limited_time_special
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(CouponListViewModel::class.java)
    }

    override fun initView() {
        mAdapter = SelectLimitedTimeSpecialCouponAdapter()
        mAdapter?.setOnItemClickListener(this)
        // The double-bang requires the fragment's view to exist already; calling this before the
        // layout is inflated throws a NullPointerException.
        view!!.mRecyclerView.adapter = mAdapter
        // ll_add is the only view given this fragment as its listener, which is why onClick never
        // checks which view was tapped.
        setViewsOnClickListener(this, view!!.ll_add)
    }

    override fun initData() {
        mutableMapOf["shopId"] =
            ShareManager.getInstance(context).getParam("shopId", "shopId", "")
        mutableMapOf["status"] = 9
        // The result comes back through limitedTimeSpecialListModel, which initMainNetData
        // observes, not as a return value here.
        mViewModel.postLimitedTimeSpecialList(mutableMapOf)
    }

    override fun initMainNetData() {
        mViewModel.limitedTimeSpecialListModel.observe(this, object : Observer<VmState<PageList<LimitedTimeSpecialListModel>>> {
            override fun onChanged(state: VmState<PageList<LimitedTimeSpecialListModel>>?) {
                when (state) {
                    is VmState.Loading -> showLoadingDialog()
                    is VmState.Success -> {
                        // Replaces the whole list with this page's items; an Error state below
                        // only hides the dialog and leaves the previous list showing.
                        mAdapter?.setList(state.data.list)
                        dismissLoadingDialog()
                    }
                    is VmState.Error -> {
                        dismissLoadingDialog()
                    }
                    null -> {}
                }
            }
        })
    }

    override fun onClick(v: View?) {
        activity?.let {
            it.startActivity(Intent(it, PublishLimitedTimeSpecialActivity::class.java)
                .putExtras())
        }
    }

    override fun initLazyData() {

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }
}
