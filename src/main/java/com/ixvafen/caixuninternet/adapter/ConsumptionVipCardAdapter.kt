/*
 * Lists the member's VIP cards with the shop name, the card name, the creation time and the shop
 * avatar image.
 */
package com.ixvafen.caixuninternet.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.MyVipCardListModel

class ConsumptionVipCardAdapter : BaseQuickAdapter<MyVipCardListModel, BaseViewHolder>  (R.layout.item_consumption_vip_card){
    override fun convert(holder: BaseViewHolder, item: MyVipCardListModel) {
        holder.setText(R.id.mTvTitle,item.shopName)
            .setText(R.id.mTvVipCardDescription,item.shopCardName)
            .setText(R.id.mTvTime, item.createTime)
        // Glide loads the avatar on every bind into the row's icon, tied to the item view's
        // context.
        GlideApp.with(holder.itemView.context).load(item.avatar).into(holder.getView<ImageView>(R.id.mIvIcon))
    }
}
