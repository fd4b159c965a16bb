/*
 * Lists sixteen holiday names in a recycler and starts SettingPlatformActivityActivity with a
 * title under the extra key "tiTile". Tapping a list row passes that row's name, and tapping the
 * shop-activity image passes a fixed anniversary title. The adapter is created in initView, where
 * this fragment is also registered as its item-click listener.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.selectactivitytype.discountopportunity

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.HolidayEventAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.selectactivitytype.settingplatformactivity.SettingPlatformActivityActivity
import kotlinx.android.synthetic.main.fragment_discount_opportunity.*

class DiscountOpportunityFragment: MyBaseFragment() ,OnItemClickListener {
    // Stays null until initView creates it.
    private var mAdapter:HolidayEventAdapter?=null
    companion object{
        fun newInstance():DiscountOpportunityFragment{
        return DiscountOpportunityFragment()
    } }
    override fun initData() {
    }

    override fun initViewModel() {

    }

    override fun initView() {
        // This fragment is the click listener for mIvShopActivity only, so onClick does not need
        // to check which view was tapped.
        setViewsOnClickListener(this@DiscountOpportunityFragment,mIvShopActivity)
        mAdapter = HolidayEventAdapter().apply {
            setOnItemClickListener(this@DiscountOpportunityFragment)
            // Display order follows this list, and onItemClick indexes into it. For example,
            // position 1 gives "春节".
            addData(arrayListOf("元旦","春节","2.14情人节","清明节","五一劳动节","端午节","六一儿童节","618购物节",
            "八一建军节","七夕","中秋节","教师节","因庆节","双十一","双十二","圣诞节"))
        }
        mRecyclerView.adapter = this.mAdapter
    }

    override fun onClick(v: View) {
        // If the fragment is no longer attached, activity is null and nothing is launched.
        activity?.apply {
            startActivity(Intent(this,
                SettingPlatformActivityActivity::class.java)
                    .putExtras("tiTile" to "周年庆"))
        }
    }

    override fun initLazyData() {
    }

    override fun initMainNetData() {
    }


    override fun getLayoutID(): Int = R.layout.fragment_discount_opportunity

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        // The cast holds because the adapter is filled only with the string list from initView.
        val title = adapter.getItem(position) as String
        activity?.apply {
            startActivity(Intent(this,
                SettingPlatformActivityActivity::class.java)
                .putExtras("tiTile" to title))
        }
    }
}
