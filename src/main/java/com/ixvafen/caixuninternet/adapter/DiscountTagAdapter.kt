/*
 * Binds each hot search tag model to a row of the item_hot layout by writing only its name into
 * the row's text view.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.TransferHotSearchTagModel

/**
 * 附近优惠 - 热门行业标签
 */
class DiscountTagAdapter : BaseQuickAdapter<TransferHotSearchTagModel, BaseViewHolder>(R.layout.item_hot) {

    override fun convert(holder: BaseViewHolder, item: TransferHotSearchTagModel) {
        holder.setText(R.id.mTvName, item.name)
    }
}
