/*
 * Shows the screen for setting up a member coupon promotion, whose only wired action opens the
 * promote-coupon list. initView registers the select-coupon view for clicks, and onClick then
 * starts PromoteCouponListActivity with no extra pairs.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.setvipcouponpromote

import android.content.Intent
import android.view.View
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.promotecoupon.PromoteCouponListActivity
import kotlinx.android.synthetic.main.activity_set_vip_coupon_promote.*

/**
 * 设置会员优惠券推广
 */
class SetVipCouponPromoteActivity : MyBaseActivity() {
    override fun getChildTitle(): String = "设置会员优惠券推广"

    override fun getLayoutID(): Int = R.layout.activity_set_vip_coupon_promote

    override fun initViewModel() {

    }

    override fun initData() {

    }

    override fun initView() {
        setViewsOnClickListener(mTvSelectCoupon)
    }

    override fun initMainNetData() {

    }

    // The clicked view is not checked, so any other view later passed to setViewsOnClickListener
    // would also open the coupon list.
    override fun onClick(v: View) {
        startActivity(Intent(this,PromoteCouponListActivity::class.java).putExtras())
    }
}
