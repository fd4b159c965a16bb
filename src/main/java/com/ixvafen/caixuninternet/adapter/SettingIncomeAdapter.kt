/*
 * Binds each IncomeModel to an item_setting_income row, showing its title next to an icon resolved
 * at bind time from the model's icon name. Mixing in DraggableModule lets the hosting list switch
 * on the library's drag-to-reorder support for these rows.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.IncomeModel

class SettingIncomeAdapter : BaseQuickAdapter<IncomeModel, BaseViewHolder>(R.layout.item_setting_income),
    DraggableModule {

    /**
     * getIdentifier returns 0 when no mipmap carries that name, so the name stored in the model
     * must match a mipmap resource exactly.
     */
    override fun convert(holder: BaseViewHolder, item: IncomeModel) {
        // The icon is a mipmap resource looked up by its name
        holder.setImageResource(R.id.iv_icon, context.resources.getIdentifier(item.icon, "mipmap", context.packageName))
            .setText(R.id.mTvName, item.title)
    }

}
