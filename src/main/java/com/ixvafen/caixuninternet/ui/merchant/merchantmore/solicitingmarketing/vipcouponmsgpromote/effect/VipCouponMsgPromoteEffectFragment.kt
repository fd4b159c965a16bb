/*
 * Shows active member coupon message promotions as a list on the first page of
 * VipCouponMsgPromoteActivity. initView creates a NearbyOffersEffectAdapter, registers this
 * fragment as its item click listener and attaches it to the layout's RecyclerView. No code here
 * fills the adapter with data, and item clicks are received but not acted on.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.vipcouponmsgpromote.effect

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.NearbyOffersEffectAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment

/**
 * 生效中fragment
 */
class VipCouponMsgPromoteEffectFragment : MyBaseFragment(), OnItemClickListener {

    companion object {
        fun newInstance() = VipCouponMsgPromoteEffectFragment()
    }

    private var mAdapter: NearbyOffersEffectAdapter? = null
    override fun getLayoutID(): Int = R.layout.fragment_vip_coupon_msg_promote_effect

    override fun initViewModel() {

    }

    override fun initData() {

    }

    override fun initMainNetData() {

    }

    override fun initLazyData() {

    }

    override fun initView() {
        mAdapter = NearbyOffersEffectAdapter().apply {
            setOnItemClickListener(this@VipCouponMsgPromoteEffectFragment)
        }
        // requireView throws IllegalStateException if initView runs before the fragment's view has
        // been created, so this lookup depends on the base class calling initView after view
        // creation.
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter

    }

    override fun onClick(v: View) {

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }
}
