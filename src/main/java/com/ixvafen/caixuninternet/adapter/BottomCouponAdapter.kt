/*
 * Binds the user's coupons from the cashier list model into rows of the limited-time special
 * coupon layout, one coupon per row.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.CashierListModel

class BottomCouponAdapter : BaseQuickAdapter<CashierListModel.UserCouponList, BaseViewHolder>(R.layout.item_limited_time_special_coupon_list){
    override fun convert(holder: BaseViewHolder, item: CashierListModel.UserCouponList) {
        // Each row shows the coupon name, the validity range as 有效期begin-end, the discount as
        // given, and the spend threshold, e.g. fullPrice 100 gives 满100可用.
        holder.setText(R.id.mTvTitle,item.couponName)
            .setText(R.id.mTvTime,"有效期${item.validBeginTime}-${item.validEndTime}")
            .setText(R.id.mTvNum,item.discount)
            .setText(R.id.mTvDiscount,"满${item.fullPrice}可用")
    }
}
