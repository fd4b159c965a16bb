/*
 * Screen for changing the nearby business-area range: it gives MyBaseActivity its layout and the
 * title 修改附近商圈范围, and shows a 完成 label in color_EB4E2F as the right title.
 */
package com.ixvafen.caixuninternet.ui.center.personalinfo.changenearbyrange

import android.view.View

import com.blankj.utilcode.util.ColorUtils
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity

class ChangeNearbyRangeActivity : MyBaseActivity() {
    override fun getLayoutID(): Int {
        return R.layout.activity_change_nearby_range
    }

    override fun getChildTitle(): String {
        return "修改附近商圈范围"
    }

    override fun initData() {

    }

    override fun initView() {
        // The label and its color are set together here, and this class adds no rightClick handler
        // for the label.
        setRightTitle("完成")
        setRightTitleColor(ColorUtils.getColor(R.color.color_EB4E2F))
    }



    override fun initViewModel() {

    }

    override fun initMainNetData() {

    }

    override fun onClick(v: View?) {

    }
}
