/*
 * Binds a member's VIP coupons into coupon cards with name, validity range, discount and spend
 * threshold. The coupon type decides whether the price view and its symbol appear.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.VipCouponListModel

class ConsumptionCouponAdapter : BaseQuickAdapter<VipCouponListModel, BaseViewHolder>(R.layout.item_vip_details_coupon_2) {
    override fun convert(holder: BaseViewHolder, item: VipCouponListModel) {
        // couponType "1" or "2" keeps the price and symbol views visible. "0" and any other value
        // hide both; for example, "0" gives gone = true.
        val gone = when(item.couponType){
            "0" -> {
                true
            }
            "1" ->{
                false
            }
            "2" -> {
                false
            }
            else -> {
                true
            }
        }
        holder.setText(R.id.mTvTitle, item.couponName)
            .setText(R.id.mTvTime, "有效期  : ${item.validBeginTime}-${item.validEndTime}")
            .setText(R.id.mTvDiscount,item.discount)
            .setText(R.id.mTvCouponCondition, "满${item.fullPrice}可用")
            .setGone(R.id.mTvPrice,gone)
            .setGone(R.id.mIvSymbol,gone)
    }
}
