/*
 * Binds the chosen products of a limited-time offer to rows showing name, yuan-prefixed sale price
 * and quantity with an x prefix, so num 2 reads x2.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.GoodsListModel

/**
 * 发布限时特惠 - 已选商品，mIvRemove 移除
 */
class LimitedTimeSpecialGoodsAdapter :
    BaseQuickAdapter<GoodsListModel.ProductMapsBean, BaseViewHolder>(R.layout.item_limited_time_special_goods) {
    override fun convert(holder: BaseViewHolder, item: GoodsListModel.ProductMapsBean) {
        holder.setText(R.id.mTvName, item.name)
            .setText(R.id.mTvPrice, "¥${item.salePrice}")
            .setText(R.id.mTvNum, "x${item.num}")
    }
}
