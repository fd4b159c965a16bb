/*
 * Fills item_store rows for a shop list, showing each shop's name and a review-status label
 * derived from its status code.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.ShopManageListModel

class ShopManageListAdapter : BaseQuickAdapter<ShopManageListModel.Shop, BaseViewHolder>(R.layout.item_store) {

    override fun convert(holder: BaseViewHolder, item: ShopManageListModel.Shop) {
        // Status is compared as a string: "0" and "30" show pending review, "10" and "40" show
        // rejected, "99" shows disabled, and every other value, including null or an unknown code,
        // falls through to the open-for-business label.
        holder.setText(R.id.mTvName, item.name)
            .setText(R.id.mTvShopStatus,
                when (item.status) {
                    "0", "30" -> "待审核"
                    "10", "40" -> "审核被驳回"
                    "99" -> "被禁用"
                    else -> "营业中"
                }
            )
    }

}
