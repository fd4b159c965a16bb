/*
 * Row adapter over plain String items, inflating the search discount layout for each entry.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R

class BottomSearchDiscountAdapter : BaseQuickAdapter<String, BaseViewHolder>  (R.layout.item_search_discount){
    /**
     * Reads nothing from the item, so every row shows the layout's own content.
     */
    override fun convert(holder: BaseViewHolder, item: String) {

    }
}
