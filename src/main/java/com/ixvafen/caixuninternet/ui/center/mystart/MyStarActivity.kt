/*
 * Shows a four-page pager of collected items with a sliding tab strip kept in step with it.
 * initView builds the fragment adapter, keeps every page alive, binds the tab layout to the pager
 * with the title array, and registers the activity as both the tab and the page listener. A tab
 * tap and a swipe both end in setTabCurrentTextSize, which bolds only the selected title. The
 * activity sets only the title bar colors, the back icon and the status bar font, and leaves data
 * loading to the pages.
 */
package com.ixvafen.caixuninternet.ui.center.mystart

import android.graphics.Color
import android.view.View
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.blankj.utilcode.util.ColorUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.center.mystart.stardiscount.StarDiscountFragment
import com.ixvafen.caixuninternet.ui.center.mystart.starmerchants.StarMerchantsFragment
import com.ixvafen.caixuninternet.ui.center.mystart.starrecruitment.StarRecruitmentFragment
import com.ixvafen.caixuninternet.ui.center.mystart.startransfer.StarTransferFragment
import kotlinx.android.synthetic.main.activity_my_star.*

/**
 * 收藏
 */
class MyStarActivity : MyBaseActivity(), OnTabSelectListener,
    OnPageChangeListener {
    // Titles pair with pages by index, so this order must match the addFragment order in initView
    // (index 0 is the discount page, 1 transfer, 2 merchants, 3 recruitment).
    private val mTitleList = arrayOf(
        "优惠商机",
        "转让",
        "招商",
        "招聘"
    )
    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null
    override // 状态栏字体取反于父类设置
    fun isStatusBarDarkFont(): Boolean = !super.isStatusBarDarkFont()

    override fun getLayoutID(): Int {
        return R.layout.activity_my_star
    }

    override fun initView() {
        setBaseTitleColor(Color.WHITE)
        setTitleBarBackgroundColor(ColorUtils.getColor(R.color.color_EB4E2F))
        setChangeBack(R.mipmap.ic_white_back)

        //四个收藏页面,全部预加载
        mPagerAdapter = BaseFragmentAdapter<MyBaseFragment>(this).apply {
            addFragment(StarDiscountFragment.newInstance())
            addFragment(StarTransferFragment.newInstance())
            addFragment(StarMerchantsFragment.newInstance())
            addFragment(StarRecruitmentFragment.newInstance())

        }
        mViewPager.adapter = mPagerAdapter
        // With four pages the limit is 4, so no page is torn down when the user swipes away and
        // each fragment keeps its loaded list across tab switches.
        mViewPager.offscreenPageLimit = mPagerAdapter!!.count
        // 导航标签
        mSlidingTabLayout.setViewPager(mViewPager, this.mTitleList)
        // 导航标签切换监听
        mSlidingTabLayout.setOnTabSelectListener(this)
        //页面切换监听
        mViewPager.addOnPageChangeListener(this)
        // TAB标题效果显示
        setTabCurrentTextSize(0)
    }

    override fun initData() {}
    override fun initViewModel() {}
    override fun initMainNetData() {}
    // A tab tap and a page swipe both arrive here or in onPageSelected, so the bold title follows
    // the selection however it changed.
    override fun onTabSelect(position: Int) {
        setTabCurrentTextSize(position)
    }

    override fun onTabReselect(position: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        setTabCurrentTextSize(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * TAB标题效果显示,选中项加粗
     * @param position 索引
     */
    private fun setTabCurrentTextSize(position: Int) {
        // Walks every tab so the previously bold title is cleared too; for example, selecting 2
        // sets tab 2 bold and tabs 0, 1 and 3 plain.
        for (i in 0 until mSlidingTabLayout.tabCount) {
            val titleView = mSlidingTabLayout.getTitleView(i)
            titleView.paint.isFakeBoldText = position == i
        }
    }

    public override fun onClick(v: View) {}
    override fun getChildTitle(): String {
        return "我的收藏"
    }
}
