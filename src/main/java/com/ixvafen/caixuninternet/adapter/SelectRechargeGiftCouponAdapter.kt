/*
 * Lists coupons selectable as recharge gifts, with name and duration unit.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.CouponListModel

class SelectRechargeGiftCouponAdapter : BaseQuickAdapter<CouponListModel, BaseViewHolder>(R.layout.item_vip_details_coupon) {
    override fun convert(holder: BaseViewHolder, item: CouponListModel) {
        // durationType 1, 2 and 3 give 天, 月 and 年; anything else shows 永久.
        holder.setText(R.id.mTvCouponName,item.name)
            .setText(R.id.mTvDateType,
                when (item.durationType) {
                    "1" -> "天"
                    "2" -> "月"
                    "3" -> "年"
                    else -> "永久"
                }
            )
        // This runs on each bind, so childId is set only for items whose row has been shown.
        item.childId = item.id
    }

}
