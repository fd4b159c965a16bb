/*
 * Binds plain strings to rows of the add-category-number layout, writing each string into the
 * title view and setting nothing else.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R

/**
 * 收支明细列表（页面暂以占位字符串填充）
 */
class IncomeAndExpenditureAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_add_category_number) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.mTvTitle, item)
    }
}
