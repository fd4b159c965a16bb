/*
 * Binds product rows for display only: it reuses the selectable product row layout but hides its
 * count and both quantity buttons on every bind.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.GoodsListModel

/**
 * 商品管理 - 商品列表（只展示，无加减）
 */
class GoodsClassListNoAddAdapter :
    BaseQuickAdapter<GoodsListModel.ProductMapsBean, BaseViewHolder>(R.layout.item_goods_class_list) {
    override fun convert(holder: BaseViewHolder, item: GoodsListModel.ProductMapsBean) {
        // Name and yuan-prefixed price are the only fields filled; the hidden views are never
        // given text.
        holder.setText(R.id.mTvName, item.name)
            .setText(R.id.mTvPrice, "¥${item.salePrice}")
            .setGone(R.id.mTvDelete, true)
            .setGone(R.id.mTvNum, true)
            .setGone(R.id.mTvAdd, true)
    }
}
