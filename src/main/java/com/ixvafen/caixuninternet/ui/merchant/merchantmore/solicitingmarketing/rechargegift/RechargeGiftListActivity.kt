/*
 * Hosts a three-page pager of recharge gift lists under a segment tab bar, with a title-bar action
 * that opens the publish screen. initView fills the pager adapter with three fragments and gives
 * the tab bar one title per page. Each tab selection then moves the pager to the same index, so
 * tabs and pages stay paired by position.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift

import android.content.Intent
import android.view.View

import com.blankj.utilcode.util.ColorUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.zensatra.base.ext.putExtras
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.activity.RechargeGiftActivityFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.effect.RechargeGiftEffectFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.publishrechargegift.PublishRechargeGiftActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.stop.RechargeGiftStopFragment
import kotlinx.android.synthetic.main.activity_recharge_gift_list.*

/**
 *  充值赠送
 */
class RechargeGiftListActivity:MyBaseActivity(), OnTabSelectListener {
    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null
    // Tab titles by index; their order must match the order the fragments are added in initView,
    // because onTabSelect passes the tab index straight to the pager.
    private val mTitle = arrayOf("生效中", "活动中", "已停止")
    override fun getLayoutID(): Int {
        return R.layout.activity_recharge_gift_list
    }

    override fun initView() {
        setRightImg(R.mipmap.ic_blue_add)
        setRightTitleColor(ColorUtils.getColor(R.color.color_4E7AFF))
        setRightTitle("新增")
        mPagerAdapter = BaseFragmentAdapter<MyBaseFragment>(this)
        mPagerAdapter!!.addFragment(RechargeGiftEffectFragment.newInstance())
        mPagerAdapter!!.addFragment(RechargeGiftActivityFragment.newInstance())
        mPagerAdapter!!.addFragment(RechargeGiftStopFragment.newInstance())
        mViewPager.adapter = mPagerAdapter
        // Setting the limit to the page count, 3 here, keeps every page's fragment alive, so
        // moving between tabs does not tear down a page and its loaded list.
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
    override fun onTabReselect(position: Int) {
    }

    override fun onTabSelect(position: Int) {
        // The position comes from the tab bar, 0 to 2, and maps one to one onto the pages added in
        // initView.
        mPagerAdapter?.setCurrentItem(position)
    }

    override fun getChildTitle() = "充值赠送"
    override fun rightClick() {
        // Runs when the title-bar action set up in initView is tapped, and opens
        // PublishRechargeGiftActivity.
        startActivity(Intent(this, PublishRechargeGiftActivity::class.java).putExtras())
    }
}
