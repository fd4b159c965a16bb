/*
 * Binds recharge gift entries to item_recharge_gift_list rows.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.RechargeGifListModel

class RechargeGiftAdapter : BaseQuickAdapter<RechargeGifListModel, BaseViewHolder>(R.layout.item_recharge_gift_list) {
    /**
     * Empty, so no model field reaches the row and it shows the layout as inflated.
     */
    override fun convert(holder: BaseViewHolder, item: RechargeGifListModel) {
    }
}
