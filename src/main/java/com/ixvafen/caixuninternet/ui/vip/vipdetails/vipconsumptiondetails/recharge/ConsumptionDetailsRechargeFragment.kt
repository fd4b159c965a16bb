/*
 * Page for the recharge tab of the consumption details screen. It supplies only its layout, and
 * each of its init, lazy-load and click hooks does nothing, so it shows static layout content
 * alone.
 */
package com.ixvafen.caixuninternet.ui.vip.vipdetails.vipconsumptiondetails.recharge

import android.view.View

import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseFragment

class ConsumptionDetailsRechargeFragment : MyBaseFragment() {
    override fun getLayoutID(): Int {
        return R.layout.fragment_consumption_details_recharge
    }

    override fun initViewModel() {
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initMainNetData() {
    }

    override fun initLazyData() {
    }

    override fun onClick(v: View?) {
    }

    companion object {
        /**
         * The details activity calls this factory when it builds its pager. It passes no
         * arguments, so every call yields a new page without a bundle.
         */
        fun newInstance(): ConsumptionDetailsRechargeFragment {
            return ConsumptionDetailsRechargeFragment()
        }
    }

}
