/*
 * Shows two merchant-list pages in a pager that a segmented tab bar switches, and opens the
 * publishing screen from the header's right action. initView must run first, because it builds
 * mPagerAdapter and onTabSelect later drives that adapter by tab index.
 */
package com.ixvafen.caixuninternet.ui.merchant.mymerchants

import android.view.View

import com.blankj.utilcode.util.ColorUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.zensatra.base.ext.startActivity
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.merchant.mymerchants.announcing.MerchantsAnnouncingFragment
import com.ixvafen.caixuninternet.ui.merchant.mymerchants.expired.MerchantsExpiredFragment
import com.ixvafen.caixuninternet.ui.merchant.mymerchants.publishmerchants.PublishMerchantsOneActivity
import kotlinx.android.synthetic.main.activity_my_merchants.*

class MyMerchantsActivity : MyBaseActivity(), OnTabSelectListener {

    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null
    private val mTitle = arrayOf("发布中", "已过期")

    override fun getChildTitle(): String = "我的招商"

    override fun getLayoutID(): Int = R.layout.activity_my_merchants

    override fun initViewModel() {

    }

    override fun initView() {
        setRightImg(R.mipmap.ic_blue_add)
        setRightTitleColor(ColorUtils.getColor(R.color.color_4E7AFF))
        setRightTitle("新增")
        mPagerAdapter = BaseFragmentAdapter(this)
        mPagerAdapter?.addFragment(MerchantsAnnouncingFragment.newInstance())
        mPagerAdapter?.addFragment(MerchantsExpiredFragment.newInstance())
        mViewPager.adapter = mPagerAdapter
        // The limit is set to the page count, two here, so both fragments stay alive and switching
        // tabs does not rebuild a page or re-send its list request.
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

    /**
     * TabLayout tab选择
     */
    override fun onTabSelect(position: Int) {
        // The tab position is used directly as the page index, so mTitle must list its titles in
        // the same order that initView adds the fragments.
        mPagerAdapter?.setCurrentItem(position)
    }

    override fun onTabReselect(position: Int) {
    }

    override fun rightClick() {
        startActivity<PublishMerchantsOneActivity>()
    }
}
