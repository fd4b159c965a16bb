/*
 * Shows a screen for choosing an address. Its only registered click target, ll_add, opens
 * EditAddressActivity.
 */
package com.ixvafen.caixuninternet.ui.discount.selectaddress

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.ui.discount.editaddress.EditAddressActivity

class SelectAddressActivity : MyBaseActivity() {
    override fun getChildTitle(): String? {
        return "选择地址"
    }

    override fun initViewModel() {
    }

    override fun initView() {
        setViewsOnClickListener(this,findViewById<LinearLayout>(R.id.ll_add))
    }


    override fun initMainNetData() {
    }

    override fun initData() {
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_select_address
    }

    override fun onClick(v: View?) {
        // The id is not checked, so any view later given this listener would also open the edit
        // screen; no extras are passed.
        startActivity(Intent(this, EditAddressActivity::class.java).putExtras())
    }
}
