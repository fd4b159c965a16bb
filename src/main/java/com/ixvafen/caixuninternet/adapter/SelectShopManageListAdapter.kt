/*
 * Lists the merchant's stores with name and a status text mapped from the status code.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.MerchantsModel

class SelectShopManageListAdapter : BaseQuickAdapter<MerchantsModel, BaseViewHolder>(R.layout.item_store) {
    override fun convert(holder: BaseViewHolder, item: MerchantsModel) {
        // Codes 0 and 30 show 待审核 (pending), 10 and 40 show 审核被驳回 (rejected), and 99 shows 被禁用
        // (disabled); any other code shows 营业中 (open).
        holder.setText(R.id.mTvShopName, item.name)
            .setText(R.id.mTvShopStatus,
                     when (item.status) {
                         "0" -> "待审核"
                         "10" -> "审核被驳回"
                         "30" -> "待审核"
                         "40" -> "审核被驳回"
                         "99" -> "被禁用"
                         else -> "营业中"
            })

    }
}
