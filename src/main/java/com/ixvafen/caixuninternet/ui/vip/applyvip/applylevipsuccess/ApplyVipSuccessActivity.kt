/*
 * Shows the result of a finished membership application and links to two recharge screens.
 * getBundleExtras stores the PaySuccessModel passed under the "model" extra, and initData copies
 * its time, fee, pay type and member number into text views. The labels therefore depend on the
 * bundle having been read before initData runs.
 */
package com.ixvafen.caixuninternet.ui.vip.applyvip.applylevipsuccess

import android.os.Bundle
import android.view.View
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.startActivity
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.PaySuccessModel
import com.ixvafen.caixuninternet.ui.vip.vipdetails.numberrecharge.NumberRechargeActivity
import com.ixvafen.caixuninternet.ui.vip.vipdetails.saverecharge.SaveRechargeActivity
import kotlinx.android.synthetic.main.activity_apply_vip_success.*

/**
 * @Description: 申请会员成功
 */
class ApplyVipSuccessActivity : MyBaseActivity() {
    // Null until getBundleExtras assigns it; the safe calls in initData and onClick then yield
    // null text or a null card id.
    private var paySuccessModel: PaySuccessModel? = null

    override fun getChildTitle(): String {
        return "办理会员成功"
    }
    override fun getLayoutID(): Int {
        return R.layout.activity_apply_vip_success
    }
    override fun getBundleExtras(bundle: Bundle?) {
        paySuccessModel = bundle?.getSerializable("model") as PaySuccessModel
    }
    override fun initViewModel() {

    }

    override fun initView() {
        setViewsOnClickListener(this, mTvSaveRecharge, mTvFrequencyRecharge)
    }

    override fun initData() {
        mTvTime.text = paySuccessModel?.time
        mTvAnnualFee.text = paySuccessModel?.annualFee
        mTvPayType.text = paySuccessModel?.payType
        mTvText1.text = paySuccessModel?.vipNumber
    }

    override fun initMainNetData() {

    }




    // Only the two recharge views are registered, so other views reach this method and do nothing.
    override fun onClick(v: View?) {
        when (v){
            mTvSaveRecharge-> {
                // Forwards the card id from the creation response, or null when no model was
                // stored.
                startActivity<SaveRechargeActivity>("cardId" to paySuccessModel?.cardId)
            }
            mTvFrequencyRecharge->{
                // Opens with no extras, so this screen does not pass the card id on.
                startActivity<NumberRechargeActivity>()
            }
        }
    }

}
