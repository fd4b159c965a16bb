/*
 * Hosts a two-tab coupon list screen: a segment tab bar sits over a view pager holding an issue
 * fragment and a stop fragment. initView builds the pager adapter, gives it to the pager and wires
 * the tab bar so that choosing a tab asks the adapter to change page. The right-hand title-bar
 * action opens a publish screen.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.promotecoupon

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.zensatra.base.ext.putExtras
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.orientationcoupon.publishorientationcoupon.PublishOrientationCouponActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.promotecoupon.issue.PromoteCouponIssueFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.promotecoupon.stop.PromoteCouponStopFragment
import kotlinx.android.synthetic.main.activity_promote_coupon_list.*

class PromoteCouponListActivity : MyBaseActivity(), OnTabSelectListener {

    // Titles match pages by index, so their order must follow the addFragment calls in initView:
    // the first title goes with the issue fragment, the second with the stop fragment.
    private val mTitle = arrayOf("发行中", "已停止")
    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null

    override fun getLayoutID(): Int {
        return R.layout.activity_promote_coupon_list
    }

    override fun initData() {}

    override fun initMainNetData() {}

    override fun initView() {
        setRightImg(R.mipmap.ic_blue_add)
        setRightTitleColor(ColorUtils.getColor(R.color.color_4E7AFF))
        setRightTitle("新增")
        mPagerAdapter = BaseFragmentAdapter<MyBaseFragment>(this).apply {
            addFragment(PromoteCouponIssueFragment.newInstance())
            addFragment(PromoteCouponStopFragment.newInstance())
        }
        mViewPager.adapter = mPagerAdapter
        // Set to the page count (2 here), so both fragments stay alive while switching tabs
        // instead of being torn down and rebuilt.
        mViewPager.offscreenPageLimit = mPagerAdapter!!.count
        mSegmentTabLayout.setTabData(mTitle)
        mSegmentTabLayout.setOnTabSelectListener(this)
    }

    override fun initViewModel() {}

    override fun onClick(v: View) {}

    override fun onTabSelect(position: Int) {
        mPagerAdapter?.setCurrentItem(position)
    }

    override fun onTabReselect(position: Int) {
    }

    override fun rightClick() {
        // Opens the orientation-coupon publish screen with isPhone set to false.
        startActivity(Intent(this, PublishOrientationCouponActivity::class.java).putExtras("isPhone" to false))
    }

    override fun getChildTitle(): String {
        return "推广优惠券"
    }

}
