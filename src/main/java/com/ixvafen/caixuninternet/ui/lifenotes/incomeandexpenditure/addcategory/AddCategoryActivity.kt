/*
 * Hosts the income and expenditure pages in a view pager and switches between them with a
 * two-segment tab layout. initView has to run before any tab event because onTabSelect uses the
 * lateinit pager adapter. A tab index is used directly as a page index, so the order of the
 * addFragment calls must match the order of mTitle.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.incomeandexpenditure.addcategory

import android.view.View
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.lifenotes.incomeandexpenditure.expenditure.ExpenditureFragment
import com.ixvafen.caixuninternet.ui.lifenotes.incomeandexpenditure.income.IncomeFragment
import kotlinx.android.synthetic.main.activity_add_category.*

class AddCategoryActivity : MyBaseActivity(), OnTabSelectListener {
    // lateinit: any access before initView assigns it throws.
    private lateinit var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>
    private val mTitle = arrayOf("收入", "支出")

    // Index 0 selects IncomeFragment and index 1 selects ExpenditureFragment, in the order they
    // were added in initView.
    override fun onTabSelect(position: Int) {
        mPagerAdapter.setCurrentItem(position)
    }

    override fun onTabReselect(position: Int) {

    }

    override fun getLayoutID(): Int {
        return R.layout.activity_add_category
    }

    override fun initData() {
    }

    override fun initView() {
        mPagerAdapter = BaseFragmentAdapter(this)
        mPagerAdapter.addFragment(IncomeFragment.newInstance())
        mPagerAdapter.addFragment(ExpenditureFragment.newInstance())
        mViewPager.adapter = mPagerAdapter
        // The limit equals the page count, which is 2, so both fragments stay alive while the user
        // switches tabs.
        mViewPager.offscreenPageLimit = mPagerAdapter.count

        mSegmentTabLayout.setTabData(mTitle)
        mSegmentTabLayout.setOnTabSelectListener(this)
    }

    override fun initMainNetData() {
    }

    override fun initViewModel() {
    }

    override fun getChildTitle(): String {
        return "添加收支"
    }

    override fun onClick(v: View?) {
    }
}
