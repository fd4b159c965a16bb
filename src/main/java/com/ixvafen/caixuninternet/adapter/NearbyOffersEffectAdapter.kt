/*
 * Binds a merchant's nearby offer activities to rows with name, optional type tag, activity and
 * promotion periods, and an image loaded through Glide.
 */
package com.ixvafen.caixuninternet.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.NearbyOffersListModel

/**
 * 商家的附近优惠活动（生效中 / 已停止），子控件 content 进入详情
 */
class NearbyOffersEffectAdapter :
    BaseQuickAdapter<NearbyOffersListModel, BaseViewHolder>(R.layout.item_nearby_offers_effect) {
    override fun convert(holder: BaseViewHolder, item: NearbyOffersListModel) {
        // The type tag hides when typeName is empty; each period is its begin and end joined with
        // a hyphen.
        holder.setText(R.id.mTvName, item.name)
            .setText(R.id.mTvType, item.typeName)
            .setGone(R.id.mTvType, item.typeName.isEmpty())
            .setText(R.id.mTvTime, "活动时间：${item.activityBeginTime}-${item.activityEndTime}")
            .setText(R.id.mTvSpreadTime, "推广时间：${item.spreadBeginTime}-${item.spreadEndTime}")
        // The image path is appended to a fixed host prefix and loaded into mIvImage on every
        // bind.
        GlideApp.with(holder.itemView.context)
            .load("https://oss-media.example/" + item.image)
            .into(holder.getView<ImageView>(R.id.mIvImage))
    }
}
