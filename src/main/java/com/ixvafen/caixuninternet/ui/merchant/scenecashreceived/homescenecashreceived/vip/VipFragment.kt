/*
 * Hosts three pages in a ViewPager tied to a sliding tab layout and keeps the current tab's title
 * bold. Tab clicks and page swipes both go through setTabCurrentTextSize, so the bold title
 * follows either input. Reselecting the first tab while it is current toggles a container that
 * holds a QR-code fragment, and qrCodeClose hides that container. initView relies on the synthetic
 * view references, so it must run after the layout is inflated.
 */
package com.ixvafen.caixuninternet.ui.merchant.scenecashreceived.homescenecashreceived.vip

import android.view.View

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.SizeUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.zensatra.up.ext.setDrawable
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.merchant.scenecashreceived.homescenecashreceived.vip.goodsconsumption.GoodsConsumptionFragment
import com.ixvafen.caixuninternet.ui.merchant.scenecashreceived.homescenecashreceived.vip.pointsexchange.PointsExchangeFragment
import com.ixvafen.caixuninternet.ui.merchant.scenecashreceived.homescenecashreceived.vip.vipinfo.VipInfoFragment
import com.ixvafen.caixuninternet.widget.CustomQrCodeFragment
import kotlinx.android.synthetic.main.fragment_vip.*

class VipFragment : MyBaseFragment(), OnTabSelectListener, ViewPager.OnPageChangeListener {

    companion object {
        fun newInstance() = VipFragment()
    }

    // Titles are listed in the same order as the fragments added in initView, because setViewPager
    // pairs title i with page i.
    private val mTitleList: Array<String> = arrayOf("商品消费", "积分兑换", "会员信息")
    // Stays null until initView creates it.
    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null

    override fun getLayoutID(): Int = R.layout.fragment_vip

    override fun initView() {
        mPagerAdapter = BaseFragmentAdapter(this)
        mPagerAdapter?.addFragment(GoodsConsumptionFragment.newInstance())
        mPagerAdapter?.addFragment(PointsExchangeFragment.newInstance())
        mPagerAdapter?.addFragment(VipInfoFragment.newInstance())
        mViewPager.adapter = mPagerAdapter
        // Setting the limit to the page count, three here, keeps every page alive, so switching
        // tabs does not recreate them.
        mViewPager.offscreenPageLimit = mPagerAdapter?.count!!
        mSlidingTabLayout.setViewPager(mViewPager, mTitleList)
        mSlidingTabLayout.setOnTabSelectListener(this)
        mViewPager.addOnPageChangeListener(this)

        // Adds the scan icon to the first tab's title, which is the tab whose reselection opens
        // the QR container.
        val drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_scan)
        val titleView = mSlidingTabLayout.getTitleView(0)
        titleView.compoundDrawablePadding = SizeUtils.dp2px(22f)
        mSlidingTabLayout.getTitleView(0).setDrawable(drawable, 22f, 15f, 2)

        // Bolds tab 0 directly so that the first tab starts highlighted.
        setTabCurrentTextSize(0)
    }

    override fun initMainNetData() {

    }
    private fun replaceFragment() {
        // Each call flips the container: visible becomes gone and gone becomes visible. A new
        // CustomQrCodeFragment is committed on every call, including the calls that hide the
        // container.
        fl_my_container.visibility = if (fl_my_container.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_my_container, CustomQrCodeFragment.newInstance())
            .commit()

    }

    override fun onClick(v: View?) {
    }

    override fun onTabSelect(position: Int) {
        setTabCurrentTextSize(position)
    }

    override fun onTabReselect(position: Int) {
        // Only a reselect of tab 0, while tab 0 is current, toggles the QR container.
        if (position == 0) {
            if (mSlidingTabLayout.currentTab == 0) {
                replaceFragment()
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        setTabCurrentTextSize(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    private fun setTabCurrentTextSize(position: Int) {
        // Bolds only the matching index: with position 1 and three tabs, tab 1 is bold and tabs 0
        // and 2 are not.
        for (i in 0 until mSlidingTabLayout.tabCount) {
            val titleView = mSlidingTabLayout.getTitleView(i)
            titleView.paint.isFakeBoldText = i == position
        }
    }

    override fun initData() {
    }


    // Hides the container but leaves its child fragment in place. The next reselect of tab 0 shows
    // the container again and replaces that fragment with a new one.
    fun qrCodeClose() {
        fl_my_container.visibility = View.GONE
    }

    override fun initViewModel() {
    }

    override fun initLazyData() {
    }
}
