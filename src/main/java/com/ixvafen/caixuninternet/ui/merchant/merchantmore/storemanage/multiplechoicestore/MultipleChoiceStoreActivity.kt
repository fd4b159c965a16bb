/*
 * Shows the store management screen with a blue add icon and a 新增 action on the right of the title
 * bar, while every other lifecycle hook is left empty.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.storemanage.multiplechoicestore

import android.view.View

import com.blankj.utilcode.util.ColorUtils
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity

/**
 * @Description：多选门店
 */
class MultipleChoiceStoreActivity : MyBaseActivity() {
    override fun getLayoutID(): Int =R.layout.activity_multiple_choice_store

    override fun initViewModel() {

    }

    override fun initView() {
        // Only the right-side title action is set up here, and no click handling or data loading
        // follows it.
        setRightImg(R.mipmap.ic_blue_add)
        setRightTitleColor(ColorUtils.getColor(R.color.color_4E7AFF))
        setRightTitle("新增")
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
    }

    override fun getChildTitle(): String = "门店管理"

    override fun initMainNetData() {
    }

}
