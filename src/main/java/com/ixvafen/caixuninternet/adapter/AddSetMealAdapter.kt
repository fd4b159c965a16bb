/*
 * Lists products in a set meal with name, sale price and stock count. It uses the same layout as
 * AddGiftGivingSetMealAdapter but leaves mTvTag as the layout defines it.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.GoodsListModel

class AddSetMealAdapter : BaseQuickAdapter<GoodsListModel.ProductMapsBean, BaseViewHolder>(R.layout.item_set_meal) {
    override fun convert(holder: BaseViewHolder, item: GoodsListModel.ProductMapsBean) {
        // num is turned into a string so that setText treats it as text and not as a resource id.
        holder.setText(R.id.mTvTitle, item.name)
            .setText(R.id.mTvAccountBalance, item.salePrice)
            .setText(R.id.mTvInventoryQuantity, item.num.toString())
    }
}
