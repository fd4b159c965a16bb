/*
 * Binds cashier product categories to tab rows, giving the selected category the highlight text
 * color on white and the rest the plain text color on a tinted background.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.CashierListModel

/**
 * 收银 - 左侧商品分类，isSelect 的分类高亮
 */
class NoVipClassAdapter :
    BaseQuickAdapter<CashierListModel.ProductCategory, BaseViewHolder>(R.layout.item_combination_tab) {
    override fun convert(holder: BaseViewHolder, item: CashierListModel.ProductCategory) {
        holder.setText(R.id.mTvTabContent, item.name)
            .setTextColorRes(R.id.mTvTabContent, if (item.isSelect) R.color.color_4E7AFF else R.color.color_222222)
            .setBackgroundResource(R.id.mTvTabContent, if (item.isSelect) R.color.white else R.color.color_1A4E7AFF)
    }
}
