/*
 * Screen for binding or changing the phone number: it gives MyBaseActivity only its layout and the
 * title 绑定或修改手机号, and every hook it overrides is empty, so no right title is shown.
 */
package com.ixvafen.caixuninternet.ui.center.personalinfo.changeorbindphone

import android.view.View

import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity

class ChangeOrBindPhoneActivity : MyBaseActivity() {
    override fun getLayoutID(): Int {
        return R.layout.activity_change_or_bind_phone
    }

    override fun getChildTitle(): String {
        return "绑定或修改手机号"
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
