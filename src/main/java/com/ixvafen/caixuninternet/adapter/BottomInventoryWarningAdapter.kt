/*
 * Row adapter over plain String items, inflating the inventory warning layout for each entry.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R

class BottomInventoryWarningAdapter : BaseQuickAdapter<String, BaseViewHolder>  (R.layout.item_inventory_warning){
    /**
     * Reads nothing from the item, so every row shows the layout's own content.
     */
    override fun convert(holder: BaseViewHolder, item: String) {

    }
}
