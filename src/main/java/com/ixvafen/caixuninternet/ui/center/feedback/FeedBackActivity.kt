/*
 * Feedback screen that supplies only its layout and header title; every setup hook and the click
 * handler are empty, so the page shows its static layout without behaviour.
 */
package com.ixvafen.caixuninternet.ui.center.feedback

import android.view.View
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity

/**
 * @description: 用户反馈
 *
 */
class FeedBackActivity : MyBaseActivity() {

    override fun getLayoutID(): Int {
        return R.layout.activity_feed_back

    }

    override fun getChildTitle(): String? {
        return "留言反馈"
    }

    override fun initView() {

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
