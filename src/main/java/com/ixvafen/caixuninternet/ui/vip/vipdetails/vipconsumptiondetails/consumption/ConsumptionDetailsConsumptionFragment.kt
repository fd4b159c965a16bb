/*
 * Page for the consumption tab of the consumption details screen. It only supplies its layout id,
 * and all of its lifecycle, lazy-load and click hooks are empty, so no data is fetched or bound
 * here yet.
 */
package com.ixvafen.caixuninternet.ui.vip.vipdetails.vipconsumptiondetails.consumption

import android.view.View

import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseFragment

class ConsumptionDetailsConsumptionFragment : MyBaseFragment() {
    override fun getLayoutID(): Int {
        return R.layout.fragment_consumption_details_consumption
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
         * The details activity uses this factory to add the page to its pager. No arguments are
         * passed, so each instance starts without state.
         */
        fun newInstance(): ConsumptionDetailsConsumptionFragment {
            return ConsumptionDetailsConsumptionFragment()
        }
    }

}
