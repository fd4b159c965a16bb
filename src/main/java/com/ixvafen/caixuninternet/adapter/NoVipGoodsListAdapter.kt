/*
 * Shows each cashier product in the membership or goods checkout list, filling name, stock, sale
 * price and quantity widgets from one Product per row.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.CashierListModel

/*
    购买会员或者商品收银模块
 */
class NoVipGoodsListAdapter : BaseQuickAdapter<CashierListModel.ProductCategory.Product, BaseViewHolder>(R.layout.item_combination_goods) {
    override fun convert(holder: BaseViewHolder, item: CashierListModel.ProductCategory.Product) {
        holder.setText(R.id.mTvName,item.name)
            .setText(R.id.mTvStock,"库存: ${item.inventory}")
            .setGone(R.id.mTvSupportReturns,item.supportReturn==1)
            .setGone(R.id.mIvDel,item.num<1)
            .setGone(R.id.mIvDelete,item.num<1)
            .setText(R.id.mTvPrice,item.salePrice)
            .setText(R.id.mIvDelete,item.num.toString())

    }
}
