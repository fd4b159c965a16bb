/*
 * Binds lock-customer card models to rows with name, price, linked product, a claimed-over-total
 * count and the activity period.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.LookCardListModel

/**
 * 锁客卡列表（发放中 / 已停止）
 */
class LockGuestsCardAdapter : BaseQuickAdapter<LookCardListModel, BaseViewHolder>(R.layout.item_lock_guests_card) {
    override fun convert(holder: BaseViewHolder, item: LookCardListModel) {
        holder.setText(R.id.mTvName, item.name)
            .setText(R.id.mTvPrice, "¥${item.price}")
            .setText(R.id.mTvGoodsName, item.shopProductName)
            .setText(R.id.mTvNum, "已领取${item.getNum}/${item.num}")
            .setText(R.id.mTvTime, "活动时间：${item.activityBeginTime}-${item.activityEndTime}")
    }
}
