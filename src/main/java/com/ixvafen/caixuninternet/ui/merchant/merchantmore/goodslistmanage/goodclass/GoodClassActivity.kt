/*
 * Goods category screen whose only setup is the base header's right action, shown with an add icon
 * and a blue "新增" label. `rightClick` and `onClick` are empty, so tapping does nothing.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.goodclass

import android.view.View

import com.blankj.utilcode.util.ColorUtils
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity

/**
 * 商品分类
 */
class GoodClassActivity : MyBaseActivity() {
    override fun initViewModel() {
    }

    override fun initData() {
    }

    override fun initMainNetData() {

    }

    override fun getChildTitle(): String {
        return "商品分类"
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_good_class
    }

    override fun initView() {
        setRightImg(R.mipmap.ic_blue_add)
        setRightTitleColor(ColorUtils.getColor(R.color.color_4E7AFF))
        setRightTitle("新增")
    }

    override fun onClick(v: View?) {
    }

    override fun rightClick() {

    }
}
