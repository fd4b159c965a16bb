/*
 * Screen for setting a nickname: it gives MyBaseActivity its layout and the title 设置昵称, shows a 完成
 * label in color_EB4E2F as the right title, and answers a tap on that label through its rightClick
 * override.
 */
package com.ixvafen.caixuninternet.ui.center.personalinfo.setnickname

import android.view.View

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity

class SetNickNameActivity : MyBaseActivity() {
    // 完成
    override fun rightClick() {
        // A tap only shows a short toast that reads 完成, and nothing from the screen is read or
        // stored.
        ToastUtils.showShort("完成")
    }
    override fun getLayoutID(): Int {
        return R.layout.activity_set_nick_name
    }

    override fun initData() {

    }

    override fun initView() {
        setRightTitle("完成")
        setRightTitleColor(ColorUtils.getColor(R.color.color_EB4E2F))
    }


    override fun getChildTitle(): String {
      return "设置昵称"
    }


    override fun initViewModel() {

    }

    override fun initMainNetData() {

    }

    override fun onClick(v: View?) {

    }
}
