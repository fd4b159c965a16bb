/*
 * Row adapter over plain String items, inflating the set-meal details text layout for each entry.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R

class BottomSetMealDetailsListAdapter : BaseQuickAdapter<String, BaseViewHolder>  (R.layout.item_setmeal_details_list_text){
    /**
     * Reads nothing from the item, so every row shows the layout's own content.
     */
    override fun convert(holder: BaseViewHolder, item: String) {

    }
}
