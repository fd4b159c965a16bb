/*
 * Binds limited-time offer models to coupon rows, choosing a discount or fixed-price headline, the
 * goods covered, an optional spend threshold and the validity window.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.LimitedTimeSpecialListModel

/**
 * 限时特惠列表（活动中 / 生效中 / 已停止）
 *
 * type：0 打折 1 减价；productType：0 全场 1 指定商品
 */
class LimitedTimeSpecialCouponAdapter :
    BaseQuickAdapter<LimitedTimeSpecialListModel, BaseViewHolder>(R.layout.item_limited_time_special_coupon_list) {
    override fun convert(holder: BaseViewHolder, item: LimitedTimeSpecialListModel) {
        // Only type "0" is a discount; any other type shows the price, so discount 8 reads 8 with
        // the discount suffix and price 5 reads ¥5.
        val isDiscount = item.type == "0"
        // productType "0" means every product; otherwise product names are joined, and an empty
        // product list gives an empty line.
        val goods = if (item.productType == "0") "全场通用"
        else item.timeLimitPriceJoinProductList.joinToString("、") { it.productName }
        // An empty fullPrice yields no condition, which also hides its view; 100 gives a
        // spend-over-100 line.
        val condition = if (item.fullPrice.isEmpty()) "" else "满${item.fullPrice}可用"
        holder.setText(R.id.mTvNum, if (isDiscount) "${item.discount}折" else "¥${item.price}")
            .setText(R.id.mTvTitle, item.name)
            .setText(R.id.mTvName, goods)
            .setText(R.id.mTvDiscount, condition)
            .setGone(R.id.mTvDiscount, condition.isEmpty())
            .setText(R.id.mTvTime, "有效期${item.usableBeginTime}-${item.usableEndTime}")
    }
}
