/*
 * Hosts two publishing pages, a goods fragment and a service fragment, in a ViewPager that is tied
 * to a sliding tab layout. The page order comes from the order of the addFragment calls, and the
 * tab titles are matched to pages by index. Tapping a tab and swiping the pager both call
 * setTabCurrentTextSize, so the bold title follows the current page. selectBrandSuccess closes the
 * activity.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.publishgoods

import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.listener.OnTabSelectListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.publishgoods.goods.PublishGoodsFragment
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.publishgoods.service.PublishServiceFragment
import com.ixvafen.caixuninternet.viewmodel.PublishGoodsViewModel
import kotlinx.android.synthetic.main.activity_publish_goods.*

class PublishGoodsActivity : MyBaseActivity(), OnTabSelectListener, ViewPager.OnPageChangeListener {
    private lateinit var mViewModel: PublishGoodsViewModel
    // The titles pair with pages by index, so this order must match the order of the addFragment
    // calls in initView.
    private val mTitleList = arrayOf("商品", "服务")
    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(PublishGoodsViewModel::class.java)
    }

    override fun initView() {
        mPagerAdapter = BaseFragmentAdapter(this)
        mPagerAdapter?.addFragment(PublishGoodsFragment.newInstance())
        mPagerAdapter?.addFragment(PublishServiceFragment.newInstance())

        mViewPager.adapter = mPagerAdapter
        // The limit equals the page count (2 here), so the page that is not shown is kept alive
        // instead of rebuilt when the user switches back.
        mViewPager.offscreenPageLimit = mPagerAdapter!!.count
        mSlidingTabLayout.setViewPager(mViewPager, mTitleList)
        mSlidingTabLayout.setOnTabSelectListener(this)
        mViewPager.addOnPageChangeListener(this)
        // Neither listener fires for the starting page, so the first tab is made bold here.
        setTabCurrentTextSize(0)
    }

    override fun initData() {

    }

    override fun initMainNetData() {

    }

    // A tab tap comes here and a swipe goes to onPageSelected, and both apply the same bolding.
    override fun onTabSelect(position: Int) {
        setTabCurrentTextSize(position)
    }

    override fun onTabReselect(position: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        setTabCurrentTextSize(position)
    }


    // Visits every tab and makes only the one at position bold. For example, with 2 tabs and
    // position 1, tab 0 is set to false and tab 1 to true. Fake bold changes the paint without
    // loading a bold typeface.
    private fun setTabCurrentTextSize(position: Int) {
        for (i in 0 until mSlidingTabLayout.tabCount) {
            if (i == position) {
                mSlidingTabLayout.getTitleView(i).paint.isFakeBoldText = true
            } else {
                mSlidingTabLayout.getTitleView(i).paint.isFakeBoldText = false
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onClick(v: View?) {

    }

    fun selectBrandSuccess() {
        finish()
    }

    override fun getChildTitle(): String = "发布商品"

    override fun getLayoutID(): Int = R.layout.activity_publish_goods
}
