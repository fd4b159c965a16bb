/*
 * Shows the lock-guests-card screen as a segmented tab bar over a view pager. The pager holds a
 * LockGuestsCardIssueFragment and a LockGuestsCardStopFragment. A title-bar right action opens
 * PublishLockGuestsCardActivity. initView builds the pager adapter and connects tab selection to
 * it, while the other lifecycle hooks are left empty.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.lockguestscard

import android.content.Intent
import android.view.View

import com.blankj.utilcode.util.ColorUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.zensatra.base.ext.putExtras
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.lockguestscard.issue.LockGuestsCardIssueFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.lockguestscard.publishlockguestscard.PublishLockGuestsCardActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.lockguestscard.stop.LockGuestsCardStopFragment
import kotlinx.android.synthetic.main.activity_lock_guests_card.*

class LockGuestsCardActivity : MyBaseActivity(),OnTabSelectListener {

    // These are the tab labels. Their order must match the order in which fragments are added in
    // initView, because a tab index is passed unchanged as a page index (tab 0 goes to
    // LockGuestsCardIssueFragment).
    private val mTitle = arrayOf("发行中","已停止")
    // This stays null until initView runs, so before then onTabSelect does nothing because of its
    // safe call.
    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null

    override fun getLayoutID(): Int {return R.layout.activity_lock_guests_card}

    override fun getChildTitle(): String {return "锁客卡"}
    override fun initView() {
        setRightImg(R.mipmap.ic_blue_add)
        setRightTitleColor(ColorUtils.getColor(R.color.color_4E7AFF))
        setRightTitle("新增")

        mPagerAdapter = BaseFragmentAdapter(this)
        mPagerAdapter?.addFragment(LockGuestsCardIssueFragment.newInstance())
        mPagerAdapter?.addFragment(LockGuestsCardStopFragment.newInstance())
        mViewPager.adapter = mPagerAdapter
        // The non-null assertion relies on the assignment in initView. Setting the offscreen limit
        // to the page count keeps both fragments alive instead of recreating them whenever tabs
        // switch.
        mViewPager.offscreenPageLimit = mPagerAdapter!!.count

        mSegmentTabLayout.setTabData(mTitle)
        mSegmentTabLayout.setOnTabSelectListener(this)

    }

    override fun initData() {

    }

    override fun initMainNetData() {

    }

    override fun initViewModel() {

    }

    override fun onClick(v: View?) {

    }

    // The chosen tab index goes straight to the adapter, so tab 1 selects the second fragment
    // added.
    override fun onTabSelect(position: Int) {
        mPagerAdapter?.setCurrentItem(position)
    }

    override fun onTabReselect(position: Int) {

    }

    // This is the right-hand title action that initView sets up as the add button.
    override fun rightClick() {
        startActivity(Intent(this, PublishLockGuestsCardActivity::class.java).putExtras())
    }
}
