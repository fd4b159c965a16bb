/*
 * Shows two recruitment list pages in a view pager that a segment tab bar switches between, with
 * an add button in the title bar that opens the publishing screen. initView builds the pager
 * adapter, adds the two fragments, keeps both alive offscreen and binds the tab titles.
 * onTabSelect then passes the tapped tab index straight to the pager adapter.
 */
package com.ixvafen.caixuninternet.ui.merchant.myrecruitment

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.zensatra.base.ext.putExtras
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.merchant.myrecruitment.announcing.PublishRecruitmentFragment
import com.ixvafen.caixuninternet.ui.merchant.myrecruitment.expired.ExpiredRecruitmentFragment
import com.ixvafen.caixuninternet.ui.merchant.myrecruitment.publishrecruitment.PublishRecruitmentActivity
import kotlinx.android.synthetic.main.activity_my_recruitment.*

class MyRecruitmentActivity : MyBaseActivity(), OnTabSelectListener {
    private lateinit var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>
    // Tab titles by index; the order must match the order the fragments are added in initView (0
    // is PublishRecruitmentFragment, 1 is ExpiredRecruitmentFragment), because a tab position is
    // used directly as the page index.
    private val mTitle = arrayOf("发布中", "已过期")

    override fun initViewModel() {

    }

    override fun initView() {
        setRightImg(R.mipmap.ic_blue_add)
        setRightTitleColor(ColorUtils.getColor(R.color.color_4E7AFF))
        setRightTitle("新增")

        mPagerAdapter = BaseFragmentAdapter(this)
        mPagerAdapter.addFragment(PublishRecruitmentFragment.newInstance())
        mPagerAdapter.addFragment(ExpiredRecruitmentFragment.newInstance())
        mViewPager.adapter = mPagerAdapter
        // With a limit equal to the page count (2), both fragments stay created, so switching tabs
        // does not rebuild a page or reload its list.
        mViewPager.offscreenPageLimit = mPagerAdapter.count

        mSegmentTabLayout.setTabData(mTitle)
        mSegmentTabLayout.setOnTabSelectListener(this)
    }

    override fun initMainNetData() {

    }

    override fun initData() {
    }

    override fun getChildTitle(): String = "我的招聘"

    override fun getLayoutID(): Int = R.layout.activity_my_recruitment

    override fun onTabSelect(position: Int) {
        // Tab index and page index are the same number, so no mapping is needed.
        mPagerAdapter.setCurrentItem(position)
    }

    override fun onTabReselect(position: Int) {
    }

    // Reacts to the title-bar button set up in initView with the add icon and its label.
    override fun rightClick() {
        startActivity(Intent(this, PublishRecruitmentActivity::class.java).putExtras())
    }

    override fun onClick(v: View) {

    }
}
