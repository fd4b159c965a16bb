/*
 * Binds category models to category rows, labelling each with one fixed category name and the size
 * of that category's item list.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.CategoryListModel

/**
 * 计次充值 - 商品分类
 *
 * CategoryListModel 只有一个分类键（生活日用1），没有名称字段，故显示该分类名及商品数
 */
class GoodsCategoryAdapter : BaseQuickAdapter<CategoryListModel, BaseViewHolder>(R.layout.item_goods_class) {
    override fun convert(holder: BaseViewHolder, item: CategoryListModel) {
        // A null list counts as zero, so a category without goods reads with (0) after the name.
        holder.setText(R.id.mTvText, "生活日用(${item.get生活日用1()?.size ?: 0})")
    }
}
