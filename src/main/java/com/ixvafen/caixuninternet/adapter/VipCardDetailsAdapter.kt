/*
 * Shows a member card's order history in item_vip_card_details_list rows, with the creation time
 * and a label for the order type.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.VipCardInfoModel

class VipCardDetailsAdapter :
    BaseQuickAdapter<VipCardInfoModel.Order, BaseViewHolder>(R.layout.item_vip_card_details_list) {
    override fun convert(holder: BaseViewHolder, item: VipCardInfoModel.Order) {
        // orderType is matched as a string from "1" to "10", e.g. "2" yields the consumption label
        // and "10" the points-redemption label. Any other value leaves the field blank. The label
        // is written into the mTvMoney view.
        holder.setText(R.id.mTvTime, item.createTime)
            .setText(
                R.id.mTvMoney, when (item.orderType) {
                    "1" -> "充值"
                    "2" -> "消费"
                    "3" -> "退货"
                    "4" -> "余额调整"
                    "5" -> "次数调整"
                    "6" -> "期限调整"
                    "7" -> "积分调整"
                    "8" -> "积分年度清零"
                    "9" -> "会员卡年费"
                    "10" -> "积分兑换商品"
                    else -> ""
                }
            )
    }
}
