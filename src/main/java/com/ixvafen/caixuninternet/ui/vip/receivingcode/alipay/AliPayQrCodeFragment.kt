/*
 * Supplies the fragment_ali_pay_qr_code layout to MyBaseFragment through getLayoutID, and every
 * other override here has an empty body, so the fragment adds no behaviour of its own.
 */
package com.ixvafen.caixuninternet.ui.vip.receivingcode.alipay

import android.view.View

import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseFragment

class AliPayQrCodeFragment : MyBaseFragment() {
    companion object {
        /**
         * Takes no arguments and attaches no Bundle, so every caller gets a plain instance.
         */
        fun newInstance(): AliPayQrCodeFragment {
            return AliPayQrCodeFragment()
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_ali_pay_qr_code
    }

    override fun initViewModel() {

    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun initMainNetData() {

    }

    override fun onClick(v: View) {

    }

    override fun initLazyData() {

    }
}
