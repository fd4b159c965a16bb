/*
 * Lists selectable banks, each row showing a bank name beside its icon.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.SelectModel

//选择银行bank
class SelectBankListAdapter : BaseQuickAdapter<SelectModel, BaseViewHolder>(R.layout.item_key_words_bank) {
    override fun convert(holder: BaseViewHolder, item: SelectModel) {
        // bankIcon is passed to setImageResource, so it must hold a drawable resource id.
        holder.setText(R.id.mTvBankName, item.bankName)
            .setImageResource(R.id.mIvBank, item.bankIcon)
    }

}
