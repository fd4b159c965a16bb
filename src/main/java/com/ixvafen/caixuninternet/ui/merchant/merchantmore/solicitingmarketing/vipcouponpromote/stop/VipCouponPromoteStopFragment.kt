/*
 * Binds a NearbyOffersEffectAdapter to the RecyclerView in this fragment's layout and registers
 * the fragment as its item-click listener. The code is the same as in
 * VipCouponPromoteEffectFragment except for the layout resource. Every other hook, including
 * onItemClick, has an empty body, and no items are passed to the adapter here.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.vipcouponpromote.stop

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.NearbyOffersEffectAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment

class VipCouponPromoteStopFragment : MyBaseFragment(),OnItemClickListener {
    companion object {
        fun newInstance(): VipCouponPromoteStopFragment {
            return VipCouponPromoteStopFragment()
        }
    }
    private var mAdapter: NearbyOffersEffectAdapter? = null

    override fun initLazyData() {

    }

    override fun initViewModel() {

    }

    override fun initView() {

    }

    override fun initMainNetData() {

    }

    override fun initData() {
        mAdapter = NearbyOffersEffectAdapter()
        mAdapter?.setOnItemClickListener(this)
        // The call relies on the base class calling initData after the view is inflated, because
        // view!! throws otherwise. The id lookup only succeeds if fragment_vip_coupon_promote_stop
        // contains mRecyclerView.
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun onClick(v: View?) {

    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_vip_coupon_promote_stop
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }


}
