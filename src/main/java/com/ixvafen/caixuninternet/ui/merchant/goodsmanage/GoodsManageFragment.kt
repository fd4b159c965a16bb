/*
 * Fragment for goods management that only hands its layout to MyBaseFragment; its overridden
 * hooks, the lazy-load one included, do nothing.
 */
package com.ixvafen.caixuninternet.ui.merchant.goodsmanage

import android.view.View
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseFragment

/**
 * 商品管理
 */
class GoodsManageFragment : MyBaseFragment() {
    override fun initLazyData() {

    }

    override fun initViewModel() {
    }

    companion object {
        /**
         * Factory takes no arguments, so no Bundle is attached to the new fragment.
         */
        fun newInstance(): GoodsManageFragment {
            return GoodsManageFragment(
            )
        }
    }

    override fun onClick(v: View?) {

    }

    override fun initView() {

    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_goods_manage
    }

    override fun initMainNetData() {
    }

    override fun initData() {

    }

}
