/*
 * Hosts two list pages in a view pager that a segment tab bar switches, and opens the add screen
 * for the page on show. initView builds the pager adapter, keeps both pages alive, binds the tab
 * titles and passes tab selections to the pager. onClick sends the current page index as the
 * position extra.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.toloan

import android.content.Intent
import android.view.View
import com.flyco.tablayout.listener.OnTabSelectListener
import com.zensatra.base.ext.putExtras
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.lifenotes.toloan.addlendandborrow.AddLendAndBorrowActivity
import com.ixvafen.caixuninternet.ui.lifenotes.toloan.borrow.BorrowListFragment
import com.ixvafen.caixuninternet.ui.lifenotes.toloan.lend.LendListFragment
import kotlinx.android.synthetic.main.fragment_to_loan.*

class ToLoanFragment : MyBaseFragment(),OnTabSelectListener {

    // Titles must keep the order of the fragments added in initView: index 0 is the borrow list
    // and index 1 the lend list.
    private val mTitle = arrayOf("借入","借出")

    private lateinit var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>

    companion object{
        fun newInstance(): ToLoanFragment {
            return ToLoanFragment()
        }
    }

    override fun initViewModel() {
    }

    override fun initView() {
        mPagerAdapter = BaseFragmentAdapter<MyBaseFragment>(this)
        mPagerAdapter.addFragment(BorrowListFragment.newInstance())
        mPagerAdapter.addFragment(LendListFragment.newInstance())

        mViewPager.adapter = mPagerAdapter
        // A limit equal to the page count, 2 here, keeps both pages in memory, so switching tabs
        // does not rebuild either one.
        mViewPager.offscreenPageLimit = mPagerAdapter.count

        mSegmentTabLayout.setTabData(mTitle)
        mSegmentTabLayout.setOnTabSelectListener(this)

        mAddLoanNote.setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun initLazyData() {
    }

    override fun onClick(v: View) {
        // The index, 0 or 1, matches the add screen's page order, so it opens on the same side the
        // user was viewing.
        val position = "position" to mViewPager.currentItem
        activity?.let {
            it.startActivity(Intent(it, AddLendAndBorrowActivity::class.java).putExtras(position))
        }
    }

    override fun onTabSelect(position: Int) {
        mPagerAdapter.setCurrentItem(position)
    }

    override fun onTabReselect(position: Int) {
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_to_loan
    }

    override fun initMainNetData() {
    }
}
