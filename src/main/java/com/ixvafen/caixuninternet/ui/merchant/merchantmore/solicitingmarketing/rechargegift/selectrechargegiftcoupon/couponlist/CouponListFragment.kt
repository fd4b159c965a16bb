/*
 * Shows the shop's coupons with status 0 and lets the user tick any number of them, then publishes
 * the ticked ones or opens the coupon-publishing screen. initViewModel must run before initData
 * and initMainNetData, since both touch the lateinit mViewModel. initData posts the request, and
 * the observer in initMainNetData fills the adapter. Selection lives in each item's isSelected
 * flag, which onItemClick flips and the ll_publish branch of onClick collects.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.selectrechargegiftcoupon.couponlist

import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.CouponListAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.CouponListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.other.handOn
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.orientationcoupon.publishorientationcoupon.PublishOrientationCouponActivity
import com.ixvafen.caixuninternet.viewmodel.CouponListViewModel
import kotlinx.android.synthetic.main.fragment_coupon_list.*

/**
 * 优惠券列表
 */
class CouponListFragment : MyBaseFragment(), OnItemClickListener {
    companion object {
        fun newInstance(): CouponListFragment {
            return CouponListFragment()
        }
    }

    private lateinit var mViewModel: CouponListViewModel
    var mAdapter: CouponListAdapter? = null


    override fun getLayoutID(): Int {
        return R.layout.fragment_coupon_list
    }

    /**
     * 数据懒加载
     */
    override fun initLazyData() {

    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(CouponListViewModel::class.java)
    }

    override fun initView() {
        // The fragment itself receives item taps, which drive the selection toggle.
        mAdapter = CouponListAdapter().apply { setOnItemClickListener(this@CouponListFragment) }
        setViewsOnClickListener(
            this,
            ll_add,
            ll_publish
        )
        mRecyclerView.adapter = mAdapter
        // Without an item animator, notifyItemChanged in onItemClick redraws the toggled row
        // immediately instead of cross-fading it.
        mRecyclerView.itemAnimator = null
    }

    // Holds the shop id and status filter reused as the request body.
    private val params = mutableMapOf<String,Any>()

    override fun initData() {
        // 商家店铺id
        params["shopId"] = ShareManager.getInstance(context).getParam("shopId", "shopId", "")
        params["status"] = 0
        mViewModel.postCouponList(params)
    }


    override fun initMainNetData() {
        val tips = false
        // Loading shows the dialog, and both Error and Success dismiss it, so the dialog closes
        // however the request ends.
        mViewModel.couponListModel.observe(this,object : Observer<VmState<PageList<CouponListModel>>>{
            override fun onChanged(state: VmState<PageList<CouponListModel>>?) {
                val data= state
                when(data){
                    is VmState.Loading->{showLoadingDialog()}
                    is VmState.Error->{
                        // tips is false, so errors are not toasted here.
                        if(tips){ context?.showToast(data.error.errorMsg)}
                        dismissLoadingDialog()
                    }
                    is VmState.Success->{
                        var data=data.data
                        // setList replaces the whole list rather than appending, so only the
                        // latest response is shown.
                        mAdapter?.setList(data.list)
                        dismissLoadingDialog()
                    }
                    null -> {}
                }
            }
        })
    }

    override fun onClick(v: View) {
        when (v) {
            ll_publish -> {

                // Collects the ticked items in adapter order. If none are ticked, or the adapter
                // is null, an empty list is still passed on.
                val list =  mutableListOf<CouponListModel>()
                for ( item in mAdapter?.data.orEmpty()) {
                    if (item.isSelected){
                        list.add(item)
                    }
                }
                // bus传值
                    activity?.handOn("selectAllService", list)
            }

            ll_add -> {
                activity?.let {
                    // The extra isPhone=false is given to the coupon-publishing screen.
                    it.startActivity(Intent(it, PublishOrientationCouponActivity::class.java).putExtras("isPhone" to false))
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val entity = (adapter.getItem(position) as CouponListModel)
        // Flipping the flag on the model means the choice survives scrolling, because the adapter
        // rebinds from the item.
        entity.isSelected = !entity.isSelected
        adapter.notifyItemChanged(position)
    }

}
