/*
 * Shows a fixed list of blank rows on the VIP coupon activity-type screen, and tapping any row
 * opens SetVipCouponPromoteActivity from the host activity. initView builds the adapter, makes
 * this fragment its click listener and binds it to the layout's RecyclerView. The other lifecycle
 * hooks do nothing.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.selectactivitytype.vipcoupon

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.putExtras
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.HolidayEventAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.setvipcouponpromote.SetVipCouponPromoteActivity

class VipCouponFragment : MyBaseFragment(), OnItemClickListener {
    private var mAdapter: HolidayEventAdapter? = null

    override fun initViewModel() {

    }

    override fun initView() {
        mAdapter = HolidayEventAdapter().apply {
            setOnItemClickListener(this@VipCouponFragment)
        }
        // Placeholder rows
        for (i in 1..50) {
            mAdapter?.addData("")
        }
        // view!! throws if the fragment's view does not exist yet, so initView must run after the
        // layout has been inflated.
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun initData() {

    }

    override fun initMainNetData() {
    }
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // When the fragment is detached, activity is null and the tap is dropped without starting
        // anything.
        activity?.let {
            it.startActivity(Intent(it, SetVipCouponPromoteActivity::class.java).putExtras())
        }
    }
    override fun initLazyData() {

    }

    override fun getLayoutID() = R.layout.fragment_vip_coupon

    override fun onClick(v: View?) {

    }

    companion object {

        fun newInstance(): VipCouponFragment {
            return VipCouponFragment()
        }
    }

}
