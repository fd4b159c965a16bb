/*
 * Activity for the return-goods screen that only hands its layout and the "退货" title to
 * MyBaseActivity; every lifecycle hook it overrides is empty.
 */
package com.ixvafen.caixuninternet.ui.merchant.aftersale.returngoods

import android.view.View
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity

/**
 * 退货
 */
class ReturnGoodsActivity : MyBaseActivity() {
    override fun initViewModel() {
    }

    override fun onClick(v: View?) {
    }

    override fun initView() {
    }

    override fun initMainNetData() {
    }

    override fun initData() {
    }

    override fun getChildTitle(): String {
        return "退货"
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_return_goods
    }
}
