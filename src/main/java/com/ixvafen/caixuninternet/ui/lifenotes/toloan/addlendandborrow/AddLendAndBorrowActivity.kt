/*
 * Lets the user add a borrow or lend record, or edit one when hideTitle is set, with each kind on
 * its own page of a two-page pager. initView reads the intent extras and builds each fragment from
 * its serialized model if one was passed, or empty if not. It then opens the tab and page named by
 * position, and later tab selections move the pager.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.toloan.addlendandborrow

import android.view.View
import android.view.WindowManager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.lifenotes.toloan.addlendandborrow.addborrow.AddBorrowFragment
import com.ixvafen.caixuninternet.ui.lifenotes.toloan.addlendandborrow.addlend.AddLendFragment
import kotlinx.android.synthetic.main.activity_add_lend_and_borrow.*

class AddLendAndBorrowActivity : MyBaseActivity(), OnTabSelectListener {

    private val mTitle = arrayOf("借入", "借出")

    private lateinit var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>

    override fun initViewModel() {
    }

    override fun initView() {
        val lendModel = intent.getSerializableExtra("lendModel")
        val borrowModel = intent.getSerializableExtra("borrowModel")
        // Defaults to 0, the borrow page; ToLoanFragment sends its current page index here.
        val position = intent.getIntExtra("position",0)
        val hideTitle = intent.getBooleanExtra("hideTitle", false)

        // In edit mode the tab bar is hidden and the title follows position: 0 gives 修改借入, any
        // other value 修改借出.
        if(hideTitle) {
            mSegmentTabLayout.visibility = View.GONE
        }

        if(hideTitle) {
            if (position == 0) {
                setTitle("修改借入")
            } else {
                setTitle("修改借出")
            }
        }

        var addLendFragment  : AddLendFragment ?= null
        var addBorrowFragment  : AddBorrowFragment ?= null

        // A missing extra means a new record, so the fragment starts without a model.
        if(lendModel != null){
            addLendFragment = AddLendFragment.newInstance(lendModel)
        }else{
            addLendFragment = AddLendFragment.newInstance()
        }

        if(borrowModel != null){
            addBorrowFragment = AddBorrowFragment.newInstance(borrowModel)
        }else{
            addBorrowFragment = AddBorrowFragment.newInstance()
        }

        mPagerAdapter = BaseFragmentAdapter<MyBaseFragment>(this)
        // Borrow comes first and lend second, matching mTitle, so position indexes both the tabs
        // and the pages.
        mPagerAdapter.addFragment(addBorrowFragment)
        mPagerAdapter.addFragment(addLendFragment)

        mViewPager.adapter = mPagerAdapter
        mViewPager.offscreenPageLimit = mPagerAdapter.count

        mSegmentTabLayout.setTabData(mTitle)
        mSegmentTabLayout.setOnTabSelectListener(this)
        // The tab bar and the pager are both set to position; setting only one would leave the
        // selected tab out of step with the visible page.
        mSegmentTabLayout.currentTab = position
        mViewPager.currentItem = position
    }

    override fun initData() {
    }

    fun oneParamFun(){
        backClick()
    }

    override fun setContentBefore() {
        // Set before calling super; SOFT_INPUT_ADJUST_PAN shifts the window to keep the focused
        // input visible instead of resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.setContentBefore()
    }

    override fun onClick(v: View) {
    }

    override fun onTabSelect(position: Int) {
        mPagerAdapter.setCurrentItem(position)
    }

    override fun onTabReselect(position: Int) {
    }

    override fun getChildTitle(): String {
        return "添加借入借出"
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_add_lend_and_borrow
    }

    override fun initMainNetData() {
    }
}
