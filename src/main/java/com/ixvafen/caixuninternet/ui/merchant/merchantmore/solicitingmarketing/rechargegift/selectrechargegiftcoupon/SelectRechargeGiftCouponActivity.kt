/*
 * Hosts four selectable offer lists (coupons, recharge gifts, limited-time specials, lock-guest
 * cards) as ViewPager pages under a sliding tab strip, with the selected tab's title drawn bold.
 * getBundleExtras sets isScroll, which initView reads to decide the starting page and whether the
 * mView mask is shown. Tab taps go through onTabSelect to the same bolding routine.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.selectrechargegiftcoupon

import android.os.Bundle
import android.view.View

import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.CouponListModel
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.selectrechargegiftcoupon.couponlist.CouponListFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.selectrechargegiftcoupon.limitedtimespeciallist.LimitedTimeSpecialListFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.selectrechargegiftcoupon.lockguestscardlist.LockGuestsCardListFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.selectrechargegiftcoupon.rechargegiftlist.RechargeGiftListFragment
import com.ixvafen.caixuninternet.widget.MyViewPager
import kotlinx.android.synthetic.main.activity_select_recharge_gift_coupon.*

/***
 * 选择优惠信息
 */
class SelectRechargeGiftCouponActivity : MyBaseActivity(),OnTabSelectListener{
    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null
    // The title order must match the order of the addFragment calls in initView, because the tab
    // layout pairs titles with pages by index.
    private  val mTitleList = arrayOf("优惠券","充值赠送","限时特价","锁客卡")
    override fun getChildTitle(): String {
        return "选择优惠信息"
    }


    override fun getLayoutID(): Int {
        return R.layout.activity_select_recharge_gift_coupon
    }

    // Read in initView, so getBundleExtras must set it before initView runs to have any effect.
    private var isScroll=true

    override fun getBundleExtras(extras: Bundle?) {
        // A null bundle or a missing "isScroll" key gives false, not the field's default of true.
        isScroll = extras != null && extras.getBoolean("isScroll")
    }
    override fun initView() {
        mPagerAdapter = BaseFragmentAdapter<MyBaseFragment>(this).apply {
            addFragment(CouponListFragment.newInstance())
            addFragment(RechargeGiftListFragment.newInstance())
            addFragment(LimitedTimeSpecialListFragment.newInstance())
            addFragment(LockGuestsCardListFragment.newInstance())
        }
        mViewPager.adapter = mPagerAdapter
        // Setting the limit to the page count (4) keeps every page created, so no page is
        // destroyed when the user swipes away from it.
        mViewPager.offscreenPageLimit = mPagerAdapter!!.count
        mSlidingTabLayout.setViewPager(mViewPager,mTitleList)
        mSlidingTabLayout.setOnTabSelectListener(this)
        // Registering the listener makes mView clickable, and onClick ignores the click.
        mView.setOnClickListener(this)
        // 可滑动时停在第一页并隐藏遮罩，否则显示遮罩
        if (isScroll){
            mViewPager.currentItem=0
            setTabCurrentTextSize(0)
            mView.visibility=View.GONE
        }else{
            // Bolds whichever page the ViewPager is already on instead of forcing page 0.
            setTabCurrentTextSize(mViewPager.currentItem)
            mView.visibility=View.VISIBLE
        }
    }
    override fun initData() {
    }

    override fun initViewModel() {

    }

    override fun initMainNetData() {

    }

    override fun onClick(v: View) {

    }
    override fun onTabSelect(position: Int) {
        setTabCurrentTextSize(position)
    }

    override fun onTabReselect(position: Int) {
    }

    /**
     * 设置当前Title字体加粗
     */
    private fun setTabCurrentTextSize(position:Int){
        // Walks every tab and sets fake bold only on the matching index; for example, with
        // position 2 and four tabs, tab 2 becomes bold and tabs 0, 1 and 3 plain. A position
        // outside 0..3 leaves every tab plain.
        val tabCount=mSlidingTabLayout.tabCount
        for (index in 0 until tabCount) {
            if(index==position){
                mSlidingTabLayout.getTitleView(index).paint.isFakeBoldText=true
            }else{
                mSlidingTabLayout.getTitleView(index).paint.isFakeBoldText=false
            }
        }
    }

    // Closes the activity; the received list is not read here.
    fun selectAllService(list:MutableList<CouponListModel>){
        finish()
    }
}
