/*
 * Binds String items to item_select_set_meal rows.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R

class SelectSetMealAdapter  : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_set_meal) {
    /**
     * Empty, so rows keep the inflated layout and ignore the item.
     */
    override fun convert(holder: BaseViewHolder, item: String) {

    }}
