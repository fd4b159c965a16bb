/*
 * Binds festival or event name strings to rows of the shared item_hot tag layout, one name per
 * row.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R

/**
 * 选择活动类型 - 节日/活动名称
 */
class HolidayEventAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_hot) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.mTvName, item)
    }
}
