/*
 * Shows a fixed list of blank rows on the VIP discount-message activity-type screen, and tapping
 * any row opens SettingPlatformActivityActivity from the host activity. initView creates the
 * adapter, registers this fragment as its click listener and attaches it to the layout's
 * RecyclerView. The remaining lifecycle hooks are empty.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.selectactivitytype.vipdiscountmsg

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.putExtras
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.HolidayEventAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.selectactivitytype.settingplatformactivity.SettingPlatformActivityActivity

class VipDiscountMsgFragment : MyBaseFragment(), OnItemClickListener {
    private var mAdapter: HolidayEventAdapter? = null

    override fun initViewModel() {

    }

    override fun initView() {
        mAdapter = HolidayEventAdapter().apply {
            setOnItemClickListener(this@VipDiscountMsgFragment)
        }
        // Placeholder rows
        for (i in 1..10) {
            mAdapter?.addData("")
        }
        // view!! throws if the view has not been created, so initView depends on running after
        // inflation.
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun initData() {

    }
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // A null activity after detach means the tap starts nothing.
        activity?.let {
            it.startActivity(Intent(it, SettingPlatformActivityActivity::class.java).putExtras())
        }
    }
    override fun initMainNetData() {
    }

    override fun initLazyData() {

    }

    override fun getLayoutID() = R.layout.fragment_vip_discount_msg

    override fun onClick(v: View?) {

    }

    companion object {

        fun newInstance(): VipDiscountMsgFragment {
            return VipDiscountMsgFragment()
        }
    }

}
