/*
 * Hosts the member coupon promote list as two pager pages, active and stopped, plus a top-right
 * add action. initView creates the fragment adapter, sets it on the ViewPager and gives the
 * segment tabs their labels from mTitle; a tapped tab's index then goes through onTabSelect to the
 * adapter as a page index. Keeping mTitle and the addFragment calls in the same order is what
 * makes tab 0 show the active fragment and tab 1 the stopped one.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.vipcouponpromote

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.zensatra.base.ext.putExtras
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.selectactivitytype.SelectActivityTypeActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.vipcouponpromote.effect.VipCouponPromoteEffectFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.vipcouponpromote.stop.VipCouponPromoteStopFragment
import kotlinx.android.synthetic.main.activity_vip_coupon_promote_list.*

/**
 * 会员优惠券推广列表
 */
class VipCouponPromoteListActivity : MyBaseActivity(), OnTabSelectListener {

    private val mTitle: Array<String> = arrayOf("生效中", "已停止")

    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null
    override fun getChildTitle(): String = "会员优惠券推广"

    override fun getLayoutID(): Int = R.layout.activity_vip_coupon_promote_list

    override fun initViewModel() {

    }

    override fun initData() {

    }

    override fun initView() {
        setRightImg(R.mipmap.ic_blue_add)
        setRightTitleColor(ColorUtils.getColor(R.color.color_4E7AFF))
        setRightTitle("新增")
        mPagerAdapter = BaseFragmentAdapter<MyBaseFragment>(this).apply {
            addFragment(VipCouponPromoteEffectFragment.newInstance())
            addFragment(VipCouponPromoteStopFragment.newInstance())
        }
        mViewPager.adapter = mPagerAdapter
        // Sets the limit to the page count, which is 2, so neither fragment is torn down when the
        // other page is visible; the adapter is never null at this point.
        mViewPager.offscreenPageLimit = mPagerAdapter?.count!!
        mSegmentTabLayout.setTabData(mTitle)
        mSegmentTabLayout.setOnTabSelectListener(this)
    }

    override fun initMainNetData() {

    }

    override fun onClick(v: View) {

    }

    override fun onTabSelect(position: Int) {
        mPagerAdapter?.setCurrentItem(position)
    }

    override fun onTabReselect(position: Int) {

    }

    override fun rightClick() {
        // Starts activity type selection with position 1, while the member coupon message
        // promotion screen passes 2 to the same activity.
        startActivity(Intent(this,SelectActivityTypeActivity::class.java).putExtras("position" to 1))
    }
}
