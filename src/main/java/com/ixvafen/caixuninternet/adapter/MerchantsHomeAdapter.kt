/*
 * Binds merchant list models to merchant rows; the binding sits in a companion function so another
 * adapter with the same row layout can call it without an instance.
 */
package com.ixvafen.caixuninternet.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.MerchantsHomeListModel

/**
 * 招商列表（招商首页 / 我的招商）
 */
class MerchantsHomeAdapter : BaseQuickAdapter<MerchantsHomeListModel, BaseViewHolder>(R.layout.item_merchants_home) {
    override fun convert(holder: BaseViewHolder, item: MerchantsHomeListModel) {
        bindMerchants(holder, item)
    }

    companion object {
        /** 招商行的绑定，MerchantsExpiredAdapter 共用 */
        fun bindMerchants(holder: BaseViewHolder, item: MerchantsHomeListModel) {
            // Industry hides when its name is empty, and distance is blank for an empty meter,
            // otherwise 120 reads 120m.
            holder.setText(R.id.mTvName, item.name)
                .setText(R.id.mTvIndustry, item.sysIndustryName)
                .setGone(R.id.mTvIndustry, item.sysIndustryName.isEmpty())
                .setText(R.id.mTvAmount, "投资金额：${item.defaultAmount}")
                .setText(R.id.mTvAddress, item.address)
                .setText(R.id.mTvDistance, if (item.meter.isEmpty()) "" else "${item.meter}m")
            // The first investment image's url wins; with no images or a null url the logo is
            // used, and the result is appended to a fixed host prefix before Glide loads it.
            val image = item.investmentImageList.firstOrNull()?.url ?: item.logo
            GlideApp.with(holder.itemView.context)
                .load("https://oss.example/$image")
                .into(holder.getView<ImageView>(R.id.mIvIcon))
        }
    }
}
