/*
 * Hosts the message center as a view pager with one page, a MessageFragment added with an empty
 * title; no data, view model or click handling is set up here.
 */
package com.ixvafen.caixuninternet.ui.center.messagecenter

import android.view.View
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.BaseFragmentAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.center.messagecenter.message.MessageFragment
import kotlinx.android.synthetic.main.activity_message_center.*

/**
 * @description: 消息中心
 * 
 */
class MessageCenterActivity : MyBaseActivity() {

    // Nullable because it is only created in initView.
    private var mPagerAdapter:BaseFragmentAdapter<MyBaseFragment>?=null

    override fun getLayoutID(): Int {
        return R.layout.activity_message_center
    }

    override fun getChildTitle(): String? {
        return "消息中心"
    }

    override fun initView() {
        // The fragment is added before the adapter is attached to mViewPager, so the pager gets
        // its one page as soon as it is attached.
        mPagerAdapter= BaseFragmentAdapter(this)
        mPagerAdapter?.addFragment(MessageFragment(),"")
        mViewPager.adapter=mPagerAdapter
    }

    override fun initData() {

    }

    override fun initMainNetData() {
    }

    override fun initViewModel() {

    }

    override fun onClick(v: View?) {
    }
}
