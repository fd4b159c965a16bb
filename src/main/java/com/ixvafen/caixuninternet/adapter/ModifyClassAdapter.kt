/*
 * Binds mipmap resource names to icon rows, one icon per name.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R

/**
 * 修改分类 - 分类图标（条目为 mipmap 图标名）
 */
class ModifyClassAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_class_icon) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // getIdentifier resolves the name at runtime and returns 0 when no mipmap has that name.
        val imageResId = context.resources.getIdentifier(item, "mipmap", context.packageName)
        holder.setImageResource(R.id.mIvClassIcon, imageResId)
    }
}
