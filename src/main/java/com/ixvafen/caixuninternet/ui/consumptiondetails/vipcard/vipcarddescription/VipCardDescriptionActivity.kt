/*
 * A static screen for the member card benefits description. It supplies only its layout and title,
 * and each overridden hook and the click handler are empty, so all content comes from the layout.
 */
package com.ixvafen.caixuninternet.ui.consumptiondetails.vipcard.vipcarddescription

import android.view.View

import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity

/**
 * 会员卡权益说明
 * */
class VipCardDescriptionActivity : MyBaseActivity(), View.OnClickListener{
    override fun getLayoutID()=R.layout.activity_vip_card_description
    override fun getChildTitle()="会员卡权益说明"
    override fun initViewModel() {}
    override fun initView() {}
    override fun initData() {}
    override fun initMainNetData() {}
    override fun onClick(view: View?){}
}
