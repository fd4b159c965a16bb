/*
 * Gives MyBaseFragment the soliciting-marketing layout. Every lifecycle and click hook it
 * overrides is empty, so the base class drives the screen with no setup here.
 */
package com.ixvafen.caixuninternet.ui.merchant.solicitingmarketing

import android.view.View
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseFragment

/**
 * 招揽营销
 */
class SolicitingMarketingFragment : MyBaseFragment() {

    companion object {
        /**
         * Takes no arguments, so no bundle is attached to the new fragment.
         */
        fun newInstance(): SolicitingMarketingFragment {
            return SolicitingMarketingFragment()
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_soliciting_marketing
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
