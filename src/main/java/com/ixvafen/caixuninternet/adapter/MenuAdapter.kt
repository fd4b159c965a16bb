/*
 * Binds menu option strings to rows of the item_menu layout, writing each option into the
 * tv_menu_text view.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R

/**
 * 底部选择菜单（SelectMenuDialog）的条目
 */
class MenuAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_menu) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_menu_text, item)
    }
}
