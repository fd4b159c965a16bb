/*
 * Lists recharge gifts for selection, binding each RechargeGifListModel into item_coupon_list.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.RechargeGifListModel

class SelectRechargeCheckCouponAdapter : BaseQuickAdapter<RechargeGifListModel, BaseViewHolder>(R.layout.item_coupon_list) {
    override fun convert(holder: BaseViewHolder, item: RechargeGifListModel) {
        // name is the only field written, and the rest of the layout stays as inflated.
        holder.setText(R.id.mTvName,item.name)
    }

}
