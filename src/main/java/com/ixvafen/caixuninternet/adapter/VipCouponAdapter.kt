/*
 * Fills item_vip_coupon rows for a user's coupons with the coupon name and its validity window.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.CashierListModel

class VipCouponAdapter :
    BaseQuickAdapter<CashierListModel.UserCouponList, BaseViewHolder>(R.layout.item_vip_coupon) {

    override fun convert(holder: BaseViewHolder, item: CashierListModel.UserCouponList) {
        // couponName fills both the name and the details views. The date is the begin and end
        // times joined by a hyphen.
        holder.setText(R.id.mTvCouponName, item.couponName)
            .setText(R.id.mTvDetails, item.couponName)
            .setText(R.id.mTvDate, "${item.validBeginTime}-${item.validEndTime}")
    }
}
