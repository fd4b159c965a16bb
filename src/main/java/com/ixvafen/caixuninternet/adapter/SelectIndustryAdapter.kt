/*
 * Lists industries to choose from, one name per row.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.AllIndustryModel

class SelectIndustryAdapter : BaseQuickAdapter<AllIndustryModel, BaseViewHolder>(R.layout.item_select_industry) {
    override fun convert(holder: BaseViewHolder, item: AllIndustryModel) {
        // Only name is bound, so the other AllIndustryModel fields never reach the row.
        holder.setText(R.id.mTvName, item.name)

    }
}
