/*
 * Shows three promotion-type pages in a ViewPager under a sliding tab strip, and opens on the tab
 * index passed in the launch extras. initView builds the fragment adapter, binds it to the pager
 * and links the tab strip with the title array. It then bolds the starting tab and moves the pager
 * to it. After that, each tab selection re-applies the bold styling. The position field is read by
 * initView, so it carries the extras value only if getBundleExtras has stored it by then.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.selectactivitytype

import android.os.Bundle
import android.view.View
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.selectactivitytype.discountopportunity.DiscountOpportunityFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.selectactivitytype.vipcoupon.VipCouponFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.selectactivitytype.vipdiscountmsg.VipDiscountMsgFragment
import kotlinx.android.synthetic.main.activity_select_type.*

class SelectActivityTypeActivity : MyBaseActivity(),OnTabSelectListener {
    // Titles pair with fragments by index in the order they are added in initView, so there are
    // three titles for three pages.
    private val mTitleList = arrayOf("优惠商机推广","会员优惠券推广","会员优惠消息推广")
    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null
    private var position = 0
    override fun getBundleExtras(extras: Bundle?) {
        // The `!!` throws if the activity is started without any extras, and a missing "position"
        // key falls back to 0, the first tab.
        position = extras!!.getInt("position",0)
    }
    override fun getChildTitle(): String = "选择活动类型"
    override fun getLayoutID(): Int = R.layout.activity_select_type

    override fun initData() {
    }

    override fun initViewModel() {

    }

    override fun initView() {
        mPagerAdapter = BaseFragmentAdapter<MyBaseFragment>(this).apply {
            addFragment(DiscountOpportunityFragment.newInstance())
            addFragment(VipCouponFragment.newInstance())
            addFragment(VipDiscountMsgFragment.newInstance())
        }
        mViewPager.adapter = mPagerAdapter
        // The page limit is set to the adapter count, which is 3, so every page stays alive and
        // switching tabs does not rebuild a fragment.
        mViewPager.offscreenPageLimit = mPagerAdapter!!.count
        mSlidingTabLayout.setViewPager(mViewPager,mTitleList)
        mSlidingTabLayout.setOnTabSelectListener(this)
        // The title is bolded before the pager is moved. For example, position 2 bolds the third
        // title and shows VipDiscountMsgFragment.
        setTabCurrentTextSize(position)
        mViewPager.currentItem = position
    }

    override fun onTabSelect(position: Int) {
        // Only the title styling is changed here, because the pager follows the tab strip it was
        // bound to with setViewPager.
        setTabCurrentTextSize(position)
    }

    override fun onTabReselect(position: Int) {
    }

    override fun initMainNetData() {

    }

    override fun onClick(v: View) {
    }

    // Bold the title of the selected tab, plain text for all others
    private fun setTabCurrentTextSize(position: Int){
        // If position lies outside 0 until tabCount, no title is bolded and every tab stays plain.
        val tabCount = mSlidingTabLayout.tabCount
        for (index in 0 until tabCount){
            // For example, with 3 tabs and position 1, tabs 0 and 2 are set plain and tab 1 is set
            // bold.
            if(index == position){
                mSlidingTabLayout.getTitleView(index).paint.isFakeBoldText = true
            }else{
                mSlidingTabLayout.getTitleView(index).paint.isFakeBoldText = false
            }
        }
    }

}
