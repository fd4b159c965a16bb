/*
 * Binds income history orders to rows, mapping order type and pay type codes to labels and adding
 * the phone tail when there is one.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.HistoryIncomeModel

/**
 * 历史收入 - 订单列表
 */
class HistoricalRevenueAdapter :
    BaseQuickAdapter<HistoryIncomeModel.Order, BaseViewHolder>(R.layout.item_historical_revenue) {
    override fun convert(holder: BaseViewHolder, item: HistoryIncomeModel.Order) {
        // Codes "1" to "3" each get their own label; any other value falls to a generic order
        // label.
        val orderType = when (item.orderType) {
            "1" -> "收款"
            "2" -> "充次"
            "3" -> "散客"
            else -> "订单"
        }
        // Codes "0" to "5" map to six pay method labels; anything else gets an other label.
        val payType = when (item.payType) {
            "0" -> "现金"
            "1" -> "微信"
            "2" -> "支付宝"
            "3" -> "天鸿宝"
            "4" -> "专属卡"
            "5" -> "混合"
            else -> "其它"
        }
        // An empty phoneNum leaves the bare type label; otherwise the number follows in brackets
        // as the tail, so type "1" with 8888 reads as the receipt label then tail 8888.
        val name = if (item.phoneNum.isEmpty()) orderType else "$orderType（尾号${item.phoneNum}）"
        holder.setText(R.id.mTvName, name)
            .setText(R.id.mTvMoney, "¥${item.totalMoney}")
            .setText(R.id.mTvTime, item.createTime)
            .setText(R.id.mTvPayType, payType)
    }
}
