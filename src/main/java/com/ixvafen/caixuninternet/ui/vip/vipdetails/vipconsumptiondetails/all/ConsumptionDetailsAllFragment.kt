/*
 * Page for the "all" tab of the consumption details screen. It inflates its own layout and leaves
 * every base-fragment hook empty, so it loads no data and shows only what the layout holds.
 */
package com.ixvafen.caixuninternet.ui.vip.vipdetails.vipconsumptiondetails.all

import android.view.View

import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseFragment

class ConsumptionDetailsAllFragment : MyBaseFragment() {
    override fun getLayoutID(): Int {
        return R.layout.fragment_consumption_details_all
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
         * The details activity calls this factory. It takes no arguments and attaches no bundle,
         * so each call yields a fresh, unconfigured page.
         */
        fun newInstance(): ConsumptionDetailsAllFragment {
            return ConsumptionDetailsAllFragment()
        }
    }
}
