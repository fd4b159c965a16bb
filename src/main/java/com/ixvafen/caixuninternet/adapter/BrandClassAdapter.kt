/*
 * Lists brand classes as text rows in the goods-class layout, one class per row, and each row
 * shows only the model's name field.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.BrandClassListModel

class BrandClassAdapter : BaseQuickAdapter<BrandClassListModel, BaseViewHolder>  (R.layout.item_goods_class){
    override fun convert(holder: BaseViewHolder, item: BrandClassListModel) {
        holder.run {
            setText(R.id.mTvText,item.name)
        }
    }
}
