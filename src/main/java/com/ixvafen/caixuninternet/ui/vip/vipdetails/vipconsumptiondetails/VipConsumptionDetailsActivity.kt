/*
 * Shows a member's transaction history as three swipeable pages (all, recharge, consumption) tied
 * to a sliding tab bar. initView builds the fragment adapter, hands it to the pager and binds the
 * tab layout to the pager with mTitleList as the tab labels. The activity registers itself as the
 * tab listener, so each tab selection calls setTabCurrentTextSize and the chosen title turns bold.
 * Pages and titles are matched by index, so the order in which fragments are added must follow the
 * title array.
 */
package com.ixvafen.caixuninternet.ui.vip.vipdetails.vipconsumptiondetails

import android.view.View
import android.widget.TextView

import com.flyco.tablayout.listener.OnTabSelectListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.vip.vipdetails.vipconsumptiondetails.all.ConsumptionDetailsAllFragment
import com.ixvafen.caixuninternet.ui.vip.vipdetails.vipconsumptiondetails.consumption.ConsumptionDetailsConsumptionFragment
import com.ixvafen.caixuninternet.ui.vip.vipdetails.vipconsumptiondetails.recharge.ConsumptionDetailsRechargeFragment
import kotlinx.android.synthetic.main.activity_vip_consumption_details.*

class VipConsumptionDetailsActivity : MyBaseActivity(),
    OnTabSelectListener {
    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null

    override fun getLayoutID(): Int {
        return R.layout.activity_vip_consumption_details
    }

    override fun initViewModel() {
    }

    override fun initView() {
        setRightTitleColor(R.color.color_4E7AFF)
        setRightTitle("日期")
        mPagerAdapter = BaseFragmentAdapter<MyBaseFragment>(this)
        mPagerAdapter?.addFragment(ConsumptionDetailsAllFragment.newInstance())
        mPagerAdapter?.addFragment(ConsumptionDetailsRechargeFragment.newInstance())
        mPagerAdapter?.addFragment(ConsumptionDetailsConsumptionFragment.newInstance())
        mViewPager.adapter = mPagerAdapter
        // The limit equals the page count (3), so every page stays alive while the user swipes
        // instead of being destroyed and rebuilt.
        mViewPager.offscreenPageLimit = mPagerAdapter?.count!!
        mSlidingTabLayout.setViewPager(
            mViewPager, mTitleList
        )
        mSlidingTabLayout.setOnTabSelectListener(this)
        // Bold the first title at start-up, so the default page already looks selected before any
        // tab is tapped.
        setTabCurrentTextSize(0)
    }

    override fun initData() {
    }

    override fun initMainNetData() {
    }

    override fun onClick(v: View?) {
    }

    override fun onTabSelect(position: Int) {
        setTabCurrentTextSize(position)
    }

    override fun onTabReselect(position: Int) {
    }

    override fun getChildTitle(): String {
        return "消费明细"
    }

    // Index i labels adapter page i. Keep this order in step with the fragments added in initView.
    private val mTitleList = arrayOf("全部", "充值", "消费")

    // Only the selected tab title is drawn bold
    private fun setTabCurrentTextSize(position: Int) {
        // Every title is reset on each call, so the previously bold one is cleared. For example,
        // selecting 2 makes tabs 0 and 1 plain and tab 2 bold.
        val count = mSlidingTabLayout.tabCount
        for (i in 0 until count) {
            if (i == position) {
                val titleView: TextView = mSlidingTabLayout.getTitleView(i)
                titleView.paint.isFakeBoldText = true
            } else {
                val titleView: TextView = mSlidingTabLayout.getTitleView(i)
                titleView.paint.isFakeBoldText = false
            }
        }
    }
}
