/*
 * Binds lock-customer card models to coupon list rows for picking, writing only the card name into
 * each row.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.LookCardListModel

/**
 * 充值赠送 - 选择锁客卡
 */
class SelectLockGuestsCheckCouponAdapter : BaseQuickAdapter<LookCardListModel, BaseViewHolder>(R.layout.item_coupon_list) {
    override fun convert(holder: BaseViewHolder, item: LookCardListModel) {
        holder.setText(R.id.mTvName, item.name)
    }
}
