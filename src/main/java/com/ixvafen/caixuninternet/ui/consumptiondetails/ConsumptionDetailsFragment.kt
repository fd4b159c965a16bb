/*
 * Consumption-details tab page that holds three child fragments, for the consumption list, the VIP
 * card and the coupons, in a ViewPager. initView builds the adapter and ties a SlidingTabLayout to
 * it with matching titles. Tab taps and page swipes both go to setTabCurrentTextSize, which keeps
 * the current title bold. Every lookup goes through view!!, so initView must run after the
 * fragment's view exists.
 */
package com.ixvafen.caixuninternet.ui.consumptiondetails

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.ImmersionBar
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.consumptiondetails.consumptionlist.ConsumptionListFragment
import com.ixvafen.caixuninternet.ui.consumptiondetails.coupon.ConsumptionCouponFragment
import com.ixvafen.caixuninternet.ui.consumptiondetails.vipcard.ConsumptionVipCardFragment
import com.ixvafen.caixuninternet.widget.MyViewPager

/**
 * 消费明细
 */
class ConsumptionDetailsFragment : MyBaseFragment(), OnTabSelectListener,ViewPager.OnPageChangeListener {

    /**
     * Titles pair with pages by index, so this order must follow the addFragment calls in
     * initView.
     */
    private val mTabEntities = arrayOf("消费清单","会员卡","优惠券")
    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null

    override fun statusBarDarkFont(): Boolean {
        // Inverts the base class's default rather than fixing a value, so changing that default
        // flips this one too.
        return !super.statusBarDarkFont()
    }

    override fun isStatusBarEnabled(): Boolean {
        return !super.isStatusBarEnabled()
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, *arrayOf<View>(view!!.findViewById(R.id.fl_life_title)))
        view!!.findViewById<AppCompatImageView>(R.id.iv_head).setOnClickListener(this)
        //ViewPager初始化
        mPagerAdapter = BaseFragmentAdapter(this)
        mPagerAdapter?.addFragment(ConsumptionListFragment.newInstance())
        mPagerAdapter?.addFragment(ConsumptionVipCardFragment.newInstance())
        mPagerAdapter?.addFragment(ConsumptionCouponFragment.newInstance())

        view!!.findViewById<MyViewPager>(R.id.mViewPager).adapter = mPagerAdapter
        // The limit equals the page count of 3, so the ViewPager keeps every page alive. The elvis
        // throw only fires on a null adapter, and the adapter was assigned just above.
        view!!.findViewById<MyViewPager>(R.id.mViewPager).offscreenPageLimit = mPagerAdapter?.count ?: throw NullPointerException()
        view!!.findViewById<SlidingTabLayout>(R.id.mSlidingTabLayout).setViewPager(view!!.findViewById<MyViewPager>(R.id.mViewPager), mTabEntities)
        view!!.findViewById<SlidingTabLayout>(R.id.mSlidingTabLayout).setOnTabSelectListener(this) //Tab选择监听
        view!!.findViewById<MyViewPager>(R.id.mViewPager).addOnPageChangeListener(this)//ViewPager页面滑动监听
        // Bolds the first tab at start, because neither listener has reported a selection yet.
        setTabCurrentTextSize(0)

        view!!.findViewById<AppCompatTextView>(R.id.mTvTitle).let {
            it.text = "消费明细"
        }

    }

    override fun onClick(v: View?) {

    }

    override fun initData() {

    }

    override fun initMainNetData() {

    }

    override fun initViewModel() {

    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_consumption_details
    }

    override fun initLazyData() {
    }

    //Tab监听
    override fun onTabReselect(position: Int) {

    }

    override fun onTabSelect(position: Int) {
        setTabCurrentTextSize(position)
    }

    //Viewpager监听
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Swipes land here and taps land in onTabSelect, so the bold title follows either one.
        setTabCurrentTextSize(position)
    }

    //选中的Tab文字加粗
    private fun setTabCurrentTextSize(position: Int) {
        // For example, position 1 makes tab 1 bold and leaves tabs 0 and 2 plain. A position
        // outside 0..2 leaves every tab plain.
        for (i in 0 until view!!.findViewById<SlidingTabLayout>(R.id.mSlidingTabLayout).tabCount) {
            val titleView = view!!.findViewById<SlidingTabLayout>(R.id.mSlidingTabLayout).getTitleView(i)
            titleView.paint.isFakeBoldText = i == position //加粗

        }
    }

    fun jumperPage(){
        // Hands the VIP card page's class to the adapter. mPagerAdapter is null before initView,
        // and then this call does nothing.
        mPagerAdapter?.setCurrentItem(ConsumptionVipCardFragment::class.java)
    }

    companion object {
        fun newInstance(): ConsumptionDetailsFragment {
            return ConsumptionDetailsFragment()
        }
    }
}
