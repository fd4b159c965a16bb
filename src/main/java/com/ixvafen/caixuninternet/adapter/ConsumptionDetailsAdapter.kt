/*
 * Lists the products attached to a VIP coupon, reading every row's fields from the item's nested
 * product.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.VipCouponListModel

class ConsumptionDetailsAdapter : BaseQuickAdapter<VipCouponListModel.CouponJoinProduct, BaseViewHolder>  (R.layout.item_consumption_details_goods_list){
    override fun convert(holder: BaseViewHolder, item: VipCouponListModel.CouponJoinProduct) {
        // A number of 2 shows as x2, and the price shows as ¥ followed by salePrice unchanged.
        holder.setText(R.id.mTvGoodsName, item.product.name)
            .setText(R.id.mTvGoodsNumber, "x${item.product.number}")
            .setText(R.id.money,"¥${item.product.salePrice}")

    }
}
