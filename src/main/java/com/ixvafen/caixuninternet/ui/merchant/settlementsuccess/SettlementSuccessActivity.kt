/*
 * Shows the outcome of a saved cashier settlement. The settlement model is read from the launch
 * extras into the lateinit field, and initData copies its order number, amount, time and
 * payment-type label into the views. The two clickable text views either open the consumption
 * details screen or close this one. The model must be assigned by getBundleExtras before initData
 * reads it, or the lateinit access throws.
 */
package com.ixvafen.caixuninternet.ui.merchant.settlementsuccess

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.CashierSettlementSaveModel
import com.ixvafen.caixuninternet.ui.consumptiondetails.vipcard.consumptiondetails.ConsumptionDetailsActivity
import kotlinx.android.synthetic.main.activity_settlement_success.*

class SettlementSuccessActivity : MyBaseActivity() {
    
    private lateinit var model: CashierSettlementSaveModel
    
    override fun getChildTitle() = null
    
    override fun getLayoutID() = R.layout.activity_settlement_success
    
    override fun getBundleExtras(extras: Bundle?) {
        // Expects a CashierSettlementSaveModel under the "model" key. The cast is to a non-null
        // type, so a null bundle, a missing key or another type throws here.
        model = extras?.getSerializable("model") as CashierSettlementSaveModel
    }
    
    override fun initViewModel() {
    
    }
    
    override fun initView() {
        setViewsOnClickListener(this, mTvLookDetails, mTvContinue)
    }
    
    @SuppressLint("SetTextI18n")
    override fun initData() {
        mTvOrderNum.text = model.no
        // Concatenates actualMoney as given, so a value of 12.50 displays as ¥12.50 with no added
        // formatting.
        mTvPayPrice.text = "¥" + model.actualMoney
        mTvPayTime.text = model.createTime
        // Codes "0" to "4" map to fixed labels, so "2" shows the third one. Any other value, null
        // included, falls to the last label.
        mTvPayType.text = when (model.payType) {
            "0" -> "会员卡"
            "1" -> "现金"
            "2" -> "支付宝"
            "3" -> "微信"
            "4" -> "银行卡"
            else -> "其它"
        }
    }
    
    override fun initMainNetData() {
    
    }
    
    override fun onClick(v: View?) {
        when (v) {
            // Opens the details screen on top of this one, which stays on the back stack.
            mTvLookDetails -> startActivity(Intent(this, ConsumptionDetailsActivity::class.java).putExtras())
            mTvContinue -> finish()
        }
    }
    
}
