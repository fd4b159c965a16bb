/*
 * Supplies the fragment_we_chat layout to MyBaseFragment through getLayoutID, and every other
 * override here has an empty body, so the fragment adds no behaviour of its own.
 */
package com.ixvafen.caixuninternet.ui.vip.receivingcode.wechat

import android.view.View

import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseFragment

class WeChatFragment : MyBaseFragment() {
    companion object {
        /**
         * Takes no arguments and attaches no Bundle, so every caller gets a plain instance.
         */
        fun newInstance(): WeChatFragment {
            return WeChatFragment()
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_we_chat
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
