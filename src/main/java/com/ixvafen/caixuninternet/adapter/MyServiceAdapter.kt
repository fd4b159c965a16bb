/*
 * Binds the products or packages on a member card to rows with name, remaining use count and
 * expiry.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.VipCardInfoModel

/**
 * 会员卡 - 我的服务（卡内商品/套餐及剩余次数）
 */
class MyServiceAdapter :
    BaseQuickAdapter<VipCardInfoModel.UserCardJoinProductList, BaseViewHolder>(R.layout.item_my_service) {
    override fun convert(holder: BaseViewHolder, item: VipCardInfoModel.UserCardJoinProductList) {
        holder.setText(R.id.mTvName, item.name)
            .setText(R.id.mTvNum, "剩余${item.totalNum}次")
            .setText(R.id.mTvTime, "有效期至：${item.expireTime}")
            .setGone(R.id.mTvTime, item.expireTime.isEmpty())
    }
}
