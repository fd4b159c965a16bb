/*
 * Binds merchant detail text sections to rows, each showing a section title above its content,
 * both taken straight from the model.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.MerchantsDetailsTextModel

/**
 * 招商详情 - 文字段落（标题 + 内容）
 */
class MerchantsDetailsAdapter :
    BaseQuickAdapter<MerchantsDetailsTextModel, BaseViewHolder>(R.layout.item_merchants_details) {
    override fun convert(holder: BaseViewHolder, item: MerchantsDetailsTextModel) {
        holder.setText(R.id.mTvTitle, item.title)
            .setText(R.id.mTvContent, item.content)
    }
}
