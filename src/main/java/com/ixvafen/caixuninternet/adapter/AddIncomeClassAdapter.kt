/*
 * Shows one class icon per row, where each item is the name of a mipmap resource that is resolved
 * at bind time.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R

class AddIncomeClassAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_class_icon)  {
    override fun convert(holder: BaseViewHolder, item: String) {
        val imageResName = item
        // getIdentifier returns 0 when no mipmap has that name, so an unknown name passes 0 to
        // setImageResource.
        val imageResId = context.resources.getIdentifier(imageResName, "mipmap", context.packageName)
        holder.setImageResource(R.id.mIvClassIcon, imageResId)
    }
}
