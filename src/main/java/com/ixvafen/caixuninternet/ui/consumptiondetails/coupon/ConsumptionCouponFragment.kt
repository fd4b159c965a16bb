/*
 * Shows three coupon list fragments in a ViewPager linked to a SlidingTabLayout, with each title
 * matched to its page by index. Tapping a tab and swiping a page both call setTabCurrentTextSize,
 * which bolds the title of the selected page so the tab strip stays in step with the visible page.
 */
package com.ixvafen.caixuninternet.ui.consumptiondetails.coupon

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.consumptiondetails.coupon.expired.CouponExpiredFragment
import com.ixvafen.caixuninternet.ui.consumptiondetails.coupon.unused.CouponUnusedFragment
import com.ixvafen.caixuninternet.ui.consumptiondetails.coupon.used.CouponUsedFragment
import kotlinx.android.synthetic.main.fragment_consumption_coupon.*

class ConsumptionCouponFragment : MyBaseFragment(), OnTabSelectListener, ViewPager.OnPageChangeListener {
    // setViewPager pairs these titles with pages by position, so their order and count must match
    // the three fragments added in initView.
    private val mTitleList = arrayOf("未使用", "已使用", "已过期")
    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null
    override fun initViewModel() {
    }

    override fun initData() {
    }

    override fun initLazyData() {
    }

    override fun onClick(v: View?) {
    }

    override fun initView() {
        mPagerAdapter = BaseFragmentAdapter<MyBaseFragment>(this)
        mPagerAdapter?.addFragment(CouponUnusedFragment.newInstance())
        mPagerAdapter?.addFragment(CouponUsedFragment.newInstance())
        mPagerAdapter?.addFragment(CouponExpiredFragment.newInstance())
        mViewPager.adapter = mPagerAdapter
        // Setting the limit to the page count, which is 3, keeps every coupon page alive, so
        // switching tabs does not rebuild them.
        mViewPager.offscreenPageLimit = mPagerAdapter?.count!!
        mSlidingTabLayout.setViewPager(mViewPager, mTitleList)
        mSlidingTabLayout.setOnTabSelectListener(this)
        mViewPager.addOnPageChangeListener(this)
        // Bolds the first title so it matches page 0, which is shown first.
        setTabCurrentTextSize(0)
    }

    override fun initMainNetData() {
    }

    override fun onTabSelect(position: Int) {
        setTabCurrentTextSize(position)
    }

    override fun onTabReselect(position: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        setTabCurrentTextSize(position)
    }

    // Only bold is toggled, through the paint's fake-bold flag, and the text size is left
    // unchanged. Every tab is visited so the previously selected title is reset. For example,
    // position 1 gives tab 0 false, tab 1 true and tab 2 false.
    private fun setTabCurrentTextSize(position: Int) {
        val tabCount = mSlidingTabLayout.tabCount
        for (i in 0 until tabCount) {
            val textView = mSlidingTabLayout.getTitleView(i)
            val paint = textView.paint
            paint.isFakeBoldText = i == position
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_consumption_coupon
    }

    companion object {
        fun newInstance() = ConsumptionCouponFragment()
    }
}
