/*
 * Holds two transfer lists in a paged view, and a segmented tab bar switches between them.
 * initView adds NowTransferFragment and then TransferExpiredFragment to the pager adapter, in the
 * same order as the two titles in mTitle, so each tab index matches its page index. Selecting a
 * tab passes its index on to the adapter.
 */
package com.ixvafen.caixuninternet.ui.center.mytransfer

import android.view.View
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.center.mytransfer.expired.TransferExpiredFragment
import com.ixvafen.caixuninternet.ui.center.mytransfer.nowtransfer.NowTransferFragment
import com.ixvafen.caixuninternet.widget.MyViewPager

/**
 *
 * @desc 我的转让
 */
class MyTransferActivity: MyBaseActivity(),OnTabSelectListener {

    private lateinit var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>

    /**
     * The order of these titles must match the order in which initView adds the fragments.
     */
    private val mTitle = arrayOf("正在转让","已下架")

    override fun initViewModel() {

    }

    override fun initData() {

    }

    override fun initView() {

        mPagerAdapter = BaseFragmentAdapter<MyBaseFragment>(this).apply {
            addFragment(NowTransferFragment.newInstance())
            addFragment(TransferExpiredFragment.newInstance())
        }
        findViewById<MyViewPager>(R.id.mViewPager).adapter = mPagerAdapter
        // Setting the limit to the page count of 2 keeps both fragments alive while the user
        // switches pages.
        findViewById<MyViewPager>(R.id.mViewPager).offscreenPageLimit = mPagerAdapter.count
        findViewById<SegmentTabLayout>(R.id.mSegmentTabLayout).setTabData(mTitle)
        findViewById<SegmentTabLayout>(R.id.mSegmentTabLayout).setOnTabSelectListener(this)
    }

    override fun initMainNetData() {

    }

    override fun getChildTitle(): String {

        return "我的转让"
    }

    override fun rightClick() {

    }

    override fun getLayoutID(): Int {
        return R.layout.activity_my_transfer
    }

    override fun onClick(v: View) {

    }

    override fun onTabSelect(position: Int) {
        mPagerAdapter.setCurrentItem(position)
    }

    /**
     * Tapping the tab that is already selected does nothing, and only selecting a different tab
     * moves the pager.
     */
    override fun onTabReselect(position: Int) {

    }
}
