/*
 * Lists limited-time discount campaigns as three fragment pages chosen from a segmented tab bar,
 * with a right title and image set up alongside them. initView builds the pager adapter and the
 * tabs, onTabSelect moves the pager to the chosen page, and rightClick opens the publish screen.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.limitedtimespecial

import android.view.View

import com.blankj.utilcode.util.ColorUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.zensatra.base.ext.startActivity
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.limitedtimespecial.activity.LimitedTimeSpecialActivityFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.limitedtimespecial.effect.LimitedTimeSpecialEffectFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.limitedtimespecial.publishlimitedtimespecial.PublishLimitedTimeSpecialActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.limitedtimespecial.stop.LimitedTimeSpecialStopFragment
import kotlinx.android.synthetic.main.activity_limited_time_special.*

/**
 *   限时折扣
 */
class LimitedTimeSpecialActivity : MyBaseActivity(), OnTabSelectListener {

    // Null until initView creates it. The safe calls in onTabSelect make a tab event before then a
    // no-op.
    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null

    // Titles are matched to pages by index, so this order must follow the addFragment order in
    // initView. Tab 0 shows the effect fragment, tab 1 the activity fragment and tab 2 the stop
    // fragment.
    private val mTitle = arrayOf("发布中", "活动中", "已停止")

    override fun getLayoutID(): Int {
        return R.layout.activity_limited_time_special
    }

    override fun getChildTitle(): String {
        return "限时折扣"
    }

    override fun initView() {
        setRightImg(R.mipmap.ic_blue_add)
        setRightTitleColor(ColorUtils.getColor(R.color.color_4E7AFF))
        setRightTitle("新增")

        mPagerAdapter = BaseFragmentAdapter(this)
        mPagerAdapter?.addFragment(LimitedTimeSpecialEffectFragment.newInstance())
        mPagerAdapter?.addFragment(LimitedTimeSpecialActivityFragment.newInstance())
        mPagerAdapter?.addFragment(LimitedTimeSpecialStopFragment.newInstance())
        mViewPager.adapter = mPagerAdapter
        // Setting the limit to the page count (3 here) keeps every page alive once created, so
        // switching tabs does not rebuild a fragment or lose its state.
        mViewPager.offscreenPageLimit = mPagerAdapter!!.count
        mSegmentTabLayout.setTabData(mTitle)
        mSegmentTabLayout.setOnTabSelectListener(this)
    }

    override fun initData() {
    }

    override fun initMainNetData() {
    }

    override fun onClick(v: View?) {
    }

    override fun initViewModel() {
    }

    override fun rightClick() {
        startActivity<PublishLimitedTimeSpecialActivity>()
    }

    override fun onTabSelect(position: Int) {
        // The tab index is passed unchanged to the adapter, which relies on the title order
        // matching the page order.
        mPagerAdapter?.setCurrentItem(position)
    }

    override fun onTabReselect(position: Int) {
    }
}
