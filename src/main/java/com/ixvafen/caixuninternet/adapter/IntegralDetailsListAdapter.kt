/*
 * Binds member points records to rows, mapping the order type code to a label, signing the points
 * change and showing the balance left.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.VipCouponListModel

/**
 * 会员积分明细
 */
class IntegralDetailsListAdapter :
    BaseQuickAdapter<VipCouponListModel, BaseViewHolder>(R.layout.item_integral_details_list) {
    override fun convert(holder: BaseViewHolder, item: VipCouponListModel) {
        // Only codes "1", "2", "3", "7", "8" and "10" get their own label; others, such as "4",
        // fall to a generic points change label.
        val type = when (item.orderType) {
            "1" -> "充值"
            "2" -> "消费"
            "3" -> "退货"
            "7" -> "积分调整"
            "8" -> "积分年度清零"
            "10" -> "积分兑换商品"
            else -> "积分变动"
        }
        val update = item.integralUpdate
        // A change that is empty or already starts with a minus is shown as is; any other value
        // gets a plus, so 20 reads +20 and -5 stays -5.
        holder.setText(R.id.mTvType, type)
            .setText(R.id.mTvIntegralUpdate, if (update.isEmpty() || update.startsWith("-")) update else "+$update")
            .setText(R.id.mTvTime, item.createTime)
            .setText(R.id.mTvIntegral, "剩余积分：${item.integral}")
    }
}
