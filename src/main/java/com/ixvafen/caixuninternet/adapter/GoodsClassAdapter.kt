/*
 * Binds plain category name strings to rows of the item_goods_class layout, one string per row,
 * written straight into its text view.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R

/**
 * 商品管理 - 左侧分类名
 */
class GoodsClassAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_goods_class) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.mTvText, item)
    }
}
