/*
 * Hosts four note pages in a swipeable pager with a sliding tab strip whose titles are matched by
 * index to the pages added in initView. Tab taps and page swipes both end in
 * setTabCurrentTextSize, so the highlighted title follows the visible page whichever way the user
 * moves.
 */
package com.ixvafen.caixuninternet.ui.lifenotes

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.ImmersionBar
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.lifenotes.account.AccountFragment
import com.ixvafen.caixuninternet.ui.lifenotes.bankcard.BankCardFragment
import com.ixvafen.caixuninternet.ui.lifenotes.incomeandexpenditure.IncomeAndExpenditureFragment
import com.ixvafen.caixuninternet.ui.lifenotes.toloan.ToLoanFragment
import kotlinx.android.synthetic.main.fragment_life_notes.*
import kotlinx.android.synthetic.main.fragment_life_notes.view.*

class LifeNotesFragment : MyBaseFragment(), OnTabSelectListener, ViewPager.OnPageChangeListener {

    // Tab titles, paired by index with the fragments added to the adapter in initView, so the two
    // orders must stay in step.
    private val mTitleList = arrayOf("收支记账","借贷","账号备忘","银行卡")

    companion object {
        fun newInstance(): LifeNotesFragment {
            return LifeNotesFragment()
        }
    }

    private var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>? = null

    override fun isStatusBarEnabled(): Boolean {
        // Returns the opposite of the base class default rather than a fixed value.
        return !super.isStatusBarEnabled()
    }

    override fun statusBarDarkFont(): Boolean {
        return !super.statusBarDarkFont()
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_life_notes
    }

    override fun initView() {
        // Makes room for the status bar above the title area.
        ImmersionBar.setTitleBar(this,requireView().fl_life_title)
        mPagerAdapter = BaseFragmentAdapter(this)
        mPagerAdapter?.addFragment(IncomeAndExpenditureFragment.newInstance())
        mPagerAdapter?.addFragment(ToLoanFragment.newInstance())
        mPagerAdapter?.addFragment(AccountFragment.newInstance())
        mPagerAdapter?.addFragment(BankCardFragment.newInstance())
        this.mViewPager.adapter = mPagerAdapter
        // The count is 4, so every page stays alive once created instead of being destroyed and
        // rebuilt when it scrolls out of range.
        this.mViewPager.offscreenPageLimit = mPagerAdapter!!.count
        this.mSlidingTabLayout.setViewPager(mViewPager, mTitleList)
        this.mSlidingTabLayout.setOnTabSelectListener(this)
        this.mViewPager.addOnPageChangeListener(this)
        // Bolds the first tab by hand, since the pager starts on page 0 and none of the listeners
        // here has fired for that page yet.
        setTabCurrentTextSize(0)
    }

    override fun initData() {

    }

    override fun initViewModel() {

    }

    override fun initLazyData() {

    }

    override fun initMainNetData() {

    }

    override fun onClick(v: View?) {
    }

    override fun onTabSelect(position: Int) {
        setTabCurrentTextSize(position)
    }

    override fun onTabReselect(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageSelected(position: Int) {
        setTabCurrentTextSize(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    // Sets fake-bold on the selected title and clears it on all others; position 2 leaves only the
    // third tab bold.
    private fun setTabCurrentTextSize(position: Int) {
        for(i in 0 until mSlidingTabLayout.tabCount){
            val titleView = mSlidingTabLayout.getTitleView(i)
            val paint = titleView.paint
            paint.isFakeBoldText = i == position
        }
    }
}
