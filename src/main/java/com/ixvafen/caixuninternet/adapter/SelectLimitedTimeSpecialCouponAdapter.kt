/*
 * Lists limited-time special offers to pick from, one name per row.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.LimitedTimeSpecialListModel

/**
 * 选择限时特价优惠券列表
 */
class SelectLimitedTimeSpecialCouponAdapter : BaseQuickAdapter<LimitedTimeSpecialListModel, BaseViewHolder>(R.layout.item_limited_time_special_coupon_list) {
    override fun convert(holder: BaseViewHolder, item: LimitedTimeSpecialListModel) {
        // Only name is bound, so rows differ from each other by their name text alone.
        holder.setText(R.id.mTvName,item.name)
    }

}
