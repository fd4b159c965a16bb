/*
 * Declares a screen with its own layout and title whose view-model, view, data, network and click
 * hooks are all empty, so it adds no behaviour of its own beyond those two.
 */
package com.ixvafen.caixuninternet.ui.center.mytransfer.relatedvipcard

import android.view.View
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity

class RelatedVipCardActivity : MyBaseActivity() {
    override fun getLayoutID() = R.layout.activity_related_vip_card

    override fun getChildTitle() = "关联会员卡"

    override fun initViewModel() {

    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun initMainNetData() {

    }

    override fun onClick(v: View?) {

    }

}
