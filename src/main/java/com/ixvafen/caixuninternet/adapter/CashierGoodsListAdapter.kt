/*
 * Binds cashier products into order rows that show the product name, sale price and quantity.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.CashierListModel

class CashierGoodsListAdapter : BaseQuickAdapter<CashierListModel.ProductCategory.Product, BaseViewHolder>  (R.layout.item_cashier_goods_list){
    override fun convert(holder: BaseViewHolder, item: CashierListModel.ProductCategory.Product) {
        // Every name gets the [组合套餐] prefix whatever the product is, and a num of 3 reads as x3.
        holder.setText(R.id.mTvGoodsName,"[组合套餐]${item.name}")
            .setText(R.id.mTvAmount,item.salePrice)
            .setText(R.id.mTvNumber,"x${item.num}")
    }
}
