/*
 * Hosts the fixed-mode and customize-mode entry pages for a bank-card note in a ViewPager with a
 * segment tab bar. Intent extras choose the mode. "bankCardModel" is handed to both pages so they
 * can prefill an edit, "position" picks the starting page, and "hideTitle" hides the tabs and sets
 * an edit title. Tab selections are passed on to the pager adapter.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.bankcard.addbankcard

import android.view.View
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.lifenotes.bankcard.addbankcard.customizecardmode.CustomizeCardModeFragment
import com.ixvafen.caixuninternet.ui.lifenotes.bankcard.addbankcard.fixedcardmode.FixedCardModeFragment
import kotlinx.android.synthetic.main.activity_add_bank_card.*

class AddBankCardActivity : MyBaseActivity(), OnTabSelectListener {

    // Labels are in page order: index 0 fixed, 1 customize, matching the order the fragments are
    // added.
    private val mTitle = arrayOf("固定模式", "自定义模式")
    private lateinit var mPagerAdapter: BaseFragmentAdapter<MyBaseFragment>
    override fun getLayoutID(): Int {
        return R.layout.activity_add_bank_card
    }

    override fun getChildTitle(): String {
        return "添加银行卡"
    }

    override fun initViewModel() {
    }

    override fun initMainNetData() {

    }

    override fun initView() {
        // Null when opened from the add button; both pages then start empty.
        val bankCardModel = intent.getSerializableExtra("bankCardModel")
        // Defaults to 0, the fixed page, when the extra is absent.
        val position = intent.getIntExtra("position", 0)
        val hideTitle = intent.getBooleanExtra("hideTitle", false)
        // When editing, the tabs are hidden so the user stays on the existing card's mode.
        if (hideTitle) {
            mSegmentTabLayout.visibility = View.GONE
        }
        if (hideTitle) {
            title = if (position == 0) "修改固定模式" else "修改自定义模式"
        }
        mPagerAdapter = BaseFragmentAdapter(this)
        val fixedCardModeFragment: FixedCardModeFragment?
        fixedCardModeFragment = if (bankCardModel != null) {
            FixedCardModeFragment.newInstance(bankCardModel)
        } else {
            FixedCardModeFragment.newInstance()
        }
        val customizeCardModeFragment: CustomizeCardModeFragment?
        customizeCardModeFragment = if (bankCardModel != null) {
            CustomizeCardModeFragment.newInstance(bankCardModel)
        } else {
            CustomizeCardModeFragment.newInstance()
        }
        // Add order must match mTitle and the 0/1 values sent as "position".
        mPagerAdapter.addFragment(fixedCardModeFragment)
        mPagerAdapter.addFragment(customizeCardModeFragment)
        mViewPager.adapter = mPagerAdapter
        // With both pages (count 2) inside the limit, neither page is destroyed while the other is
        // shown.
        mViewPager.offscreenPageLimit = mPagerAdapter.count
        mViewPager.currentItem = position
        mSegmentTabLayout.setTabData(mTitle)
        mSegmentTabLayout.setOnTabSelectListener(this)
    }

    override fun initData() {


    }

    override fun onTabSelect(position: Int) {
        mPagerAdapter.currentItem = position
    }

    override fun onTabReselect(position: Int) {

    }

    override fun onClick(v: View) {

    }


    // Closes the screen through the base class's backClick.
    fun oneParamFun() {
        backClick()
    }
}
