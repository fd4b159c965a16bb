/*
 * Gives MyBaseFragment the member-management layout; each hook it overrides, including the click
 * and lazy-data callbacks, has an empty body.
 */
package com.ixvafen.caixuninternet.ui.merchant.vipmanage

import android.view.View
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseFragment

/**
 * 会员管理
 */
class VipManageFragment : MyBaseFragment() {

    companion object {
        /**
         * Each call builds a new fragment with no arguments bundle.
         */
        fun newInstance(): VipManageFragment {
            return VipManageFragment()
        }
    }

    override fun getLayoutID(): Int {
       return R.layout.fragment_vip_manage
    }

    override fun initView() {
    }

    override fun initViewModel() {
    }

    override fun initMainNetData() {
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
    }

    override fun initLazyData() {
    }
}
