/*
 * Edit-address screen whose only action is the address row, which opens LocationAddressActivity;
 * it loads no view model or data.
 */
package com.ixvafen.caixuninternet.ui.discount.editaddress

import android.content.Intent
import android.view.View
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.ui.discount.locationaddress.LocationAddressActivity
import kotlinx.android.synthetic.main.activity_edit_address.*

class EditAddressActivity : MyBaseActivity() {
    override fun getChildTitle() : String = "编辑地址"

    override fun getLayoutID(): Int {
        return R.layout.activity_edit_address
    }

    override fun initViewModel() {
    }

    override fun initView() {
        // ll_address is the only view that gets this activity as its click listener.
        setViewsOnClickListener(ll_address)
    }

    override fun initData() {
    }

    override fun initMainNetData() {
    }

    // The clicked view is not checked, so any click routed here opens LocationAddressActivity.
    override fun onClick(v: View?) {
        startActivity(Intent(this, LocationAddressActivity::class.java)
            .putExtras())
    }
}
