/*
 * Fragment with no behaviour of its own. Every lifecycle hook is empty, and it only supplies the
 * same layout that NumberRechargeActivity uses.
 */
package com.ixvafen.caixuninternet.ui.vip.vipdetails.numberrecharge.other

import android.view.View
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseFragment

class NumberRechargeOtherFragment : MyBaseFragment() {

    companion object {
        /**
         * Factory that returns a fresh instance with no arguments.
         */
        fun newInstance() = NumberRechargeOtherFragment()
    }

    override fun initViewModel() {
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initLazyData() {
    }

    override fun initMainNetData() {
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_number_recharge_other
    }


    override fun onClick(v: View?) {
    }

}
