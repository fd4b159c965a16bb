/*
 * Binds each income category row, showing its name as the title and its money string as the
 * balance without any formatting.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.AddIncomeModel

class AddCategoryAdapter : BaseQuickAdapter<AddIncomeModel, BaseViewHolder>(R.layout.item_add_category_number) {

    override fun convert(holder: BaseViewHolder, item: AddIncomeModel) {
        holder.setText(R.id.mTvTitle, item.name)
            .setText(R.id.mTvAccountBalance, item.money)
    }
}
