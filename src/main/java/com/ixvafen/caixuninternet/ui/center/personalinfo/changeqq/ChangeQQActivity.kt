/*
 * Screen for changing the QQ number: it gives MyBaseActivity its layout and the title 修改QQ号, and
 * initView puts a 保存 label in color_EB4E2F in the right title slot.
 */
package com.ixvafen.caixuninternet.ui.center.personalinfo.changeqq

import android.view.View

import com.blankj.utilcode.util.ColorUtils
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity

class ChangeQQActivity : MyBaseActivity() {
    override fun getLayoutID(): Int {
        return R.layout.activity_change_q_q
    }

    override fun getChildTitle(): String {
      return "修改QQ号"
    }

    override fun initData() {

    }

    override fun initView() {
        // No rightClick override exists in this class, so the label's tap is left to
        // MyBaseActivity.
        setRightTitle("保存")
        setRightTitleColor(ColorUtils.getColor(R.color.color_EB4E2F))
    }



    override fun initViewModel() {

    }

    override fun initMainNetData() {

    }

    override fun onClick(v: View?) {

    }
}
