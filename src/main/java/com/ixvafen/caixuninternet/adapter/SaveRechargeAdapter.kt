/*
 * Lists the coupons a recharge gift grants when a membership card is sold, one row per
 * RechargeGiftJoinCoupon.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.VipCardRechargeDetailsModel

/**
 * 售卖会员卡优惠金额列表
 */
class SaveRechargeAdapter : BaseQuickAdapter<VipCardRechargeDetailsModel.RechargeGift.RechargeGiftJoinCoupon, BaseViewHolder>(R.layout.item_save_recharge) {
    override fun convert(holder: BaseViewHolder, item: VipCardRechargeDetailsModel.RechargeGift.RechargeGiftJoinCoupon) {
        // Amount, threshold and name are shown as given; the validity line joins the begin and end
        // times with a hyphen after 有效期, without reformatting them.
        holder.setText(R.id.mTvPrice,item.money)
            .setText(R.id.mTvCondition,item.fullPrice)
            .setText(R.id.mTvName,item.name)
            .setText(R.id.mTvValidity,"有效期${item.validBeginTime}-${item.validEndTime}")
    }
}
