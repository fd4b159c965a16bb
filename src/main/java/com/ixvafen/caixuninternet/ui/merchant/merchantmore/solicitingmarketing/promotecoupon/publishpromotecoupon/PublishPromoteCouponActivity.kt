/*
 * Coupon publish screen that supplies only its layout and a fixed title; every setup hook and the
 * click handler are left empty.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.promotecoupon.publishpromotecoupon

import android.view.View
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity

class PublishPromoteCouponActivity : MyBaseActivity() {
    override fun getLayoutID(): Int {
        return R.layout.activity_publish_promote_coupon
    }

    override fun initData() {}

    override fun initMainNetData() {}

    override fun initView() {}

    override fun initViewModel() {}

    override fun onClick(v: View) {}

    /**
     * Title text handed to the base activity.
     */
    override fun getChildTitle(): String {
        return "发布优惠券"
    }

}
