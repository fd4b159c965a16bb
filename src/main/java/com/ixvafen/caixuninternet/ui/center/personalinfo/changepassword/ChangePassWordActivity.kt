/*
 * Screen for changing the password: it gives MyBaseActivity only its layout and the title 修改密码,
 * and every other hook it overrides, initView included, is empty, so no right title is set.
 */
package com.ixvafen.caixuninternet.ui.center.personalinfo.changepassword

import android.view.View

import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity

class ChangePassWordActivity : MyBaseActivity() {
    override fun getLayoutID(): Int {
        return R.layout.activity_change_pass_word
    }

    override fun getChildTitle(): String {
        return "修改密码"
    }

    override fun initData() {

    }

    override fun initView() {
    }



    override fun initViewModel() {

    }

    override fun initMainNetData() {

    }

    override fun onClick(v: View?) {

    }
}
