/*
 * Declares a screen titled "收费明细" that only inflates activity_charge_details, since every setup,
 * click and data hook it overrides is left empty, so nothing is loaded or bound.
 */
package com.ixvafen.caixuninternet.ui.merchant.historicalrevenue.chargedetails

import android.view.View
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity

class ChargeDetailsActivity : MyBaseActivity() {

    override fun initViewModel() {
    }

    override fun initView() {
    }

    override fun onClick(v: View) {
    }

    override fun initMainNetData() {
    }

    override fun initData() {
    }

    override fun getChildTitle(): String = "收费明细"

    override fun getLayoutID(): Int = R.layout.activity_charge_details
}
