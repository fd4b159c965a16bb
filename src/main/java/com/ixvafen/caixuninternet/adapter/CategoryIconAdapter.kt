/*
 * Shows income categories as rows of an icon above a title.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.IncomeModel

class CategoryIconAdapter : BaseQuickAdapter<IncomeModel, BaseViewHolder>  (R.layout.item_category_icon){
    override fun convert(holder: BaseViewHolder, item: IncomeModel) {
        // The icon is found at runtime by name among the app's mipmap resources, so item.icon must
        // match a mipmap resource name.
        holder.setImageResource(R.id.mIvIcon,context.resources.getIdentifier(item.icon,"mipmap",context.packageName))
        holder.setText(R.id.mTvText,item.title)
    }
}
