/*
 * Binds plain strings to rows of the member card detail list layout, writing each string only into
 * the row's time view.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R

/**
 * 收支详情列表（页面暂以占位字符串填充）
 */
class IncomeAndExpenditureDetailsAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_vip_card_details_list) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.mTvTime, item)
    }
}
