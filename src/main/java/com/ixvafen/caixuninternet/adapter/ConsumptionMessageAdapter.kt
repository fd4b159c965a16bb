/*
 * Shows consumption-related messages in a multi-type list. The list chooses one of five layouts
 * per item by its type key.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.ConsumptionMessageModel

class ConsumptionMessageAdapter : BaseMultiItemQuickAdapter<ConsumptionMessageModel, BaseViewHolder> (){
    init {
        // Layouts are registered under keys 0 to 4, so every model's type must be one of these
        // keys to get a layout.
        addItemType(4, R.layout.item_advisory_message)
        addItemType(1, R.layout.item_consumption_notice_message_phone)
        addItemType(2, R.layout.item_consumption_notice_message_text)
        addItemType(3, R.layout.item_merchant_consumption_message)
        addItemType(0, R.layout.item_system_notice_message)
    }

    /**
     * Binds nothing from the item, so each row shows its chosen layout as inflated.
     */
    override fun convert(holder: BaseViewHolder, item: ConsumptionMessageModel) {
        when(item.type){

        }
    }
}
