/*
 * Binds the goods of one category to count-only rows that reuse the product row layout, hiding its
 * name and price views and showing just the goods count.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.CategoryListModel

/**
 * 计次充值 - 分类下的商品，子控件 mTvDelete / mTvAdd 调整数量
 *
 * 生活日用1Bean 只有 goodsCount，没有名称、价格，故只显示数量
 */
class GoodsCategoryListAdapter :
    BaseQuickAdapter<CategoryListModel.`生活日用1Bean`, BaseViewHolder>(R.layout.item_goods_class_list) {
    override fun convert(holder: BaseViewHolder, item: CategoryListModel.`生活日用1Bean`) {
        holder.setGone(R.id.mTvName, true)
            .setGone(R.id.mTvPrice, true)
            .setText(R.id.mTvNum, item.getGoodsCount() ?: "0")
    }
}
