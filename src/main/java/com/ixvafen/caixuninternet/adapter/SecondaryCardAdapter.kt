/*
 * Lists count cards offered for new purchase in offline consumption, with name, use count, per-use
 * price and expiry.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.SecondaryCardListModel

/**
 * 线下消费--购买新的次卡adapter
 */
class SecondaryCardAdapter : BaseQuickAdapter<SecondaryCardListModel, BaseViewHolder>(R.layout.item_secondary_card) {
    override fun convert(holder: BaseViewHolder, item: SecondaryCardListModel) {
        // totalNum is prefixed with x, so 10 shows as x10; salePrice follows 计次价：¥, and expireTime
        // is shown unchanged.
        holder.setText(R.id.mTvCardName,item.name)
            .setText(R.id.mTvCount,"x${item.totalNum}")
            .setText(R.id.mTvCountPrice,"计次价：¥${item.salePrice}")
            .setText(R.id.mTvExpired,item.expireTime)
    }

}
