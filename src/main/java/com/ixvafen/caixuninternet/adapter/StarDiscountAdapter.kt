/*
 * Renders saved discount activities from MyCollectModel into item_discount_commodity rows: name,
 * up to two coupon tags, shop name, distance and a cover image. Every field is read from the
 * nested activity object, so it must be present on each item.
 */
package com.ixvafen.caixuninternet.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.MyCollectModel

class StarDiscountAdapter :
    BaseQuickAdapter<MyCollectModel, BaseViewHolder>(R.layout.item_discount_commodity) {
    override fun convert(holder: BaseViewHolder, item: MyCollectModel) {
        // Tag 1 takes the first joined coupon's name and tag 2 the second's, each falling back to
        // empty text. Both tags are hidden only when the join list is null or empty, so a
        // one-entry list shows tag 2 with empty text. The expired badge is always hidden here.
        // Distance is the meter value plus "m", e.g. 350 becomes "350m".
        holder.setText(R.id.mTvName, item.activity.name)
            .setText(R.id.mTvTag1, if (item.activity.activityJoinList.isNullOrEmpty()) "" else item.activity.activityJoinList[0].coupon.name)
            .setText(R.id.mTvTag2, item.activity.activityJoinList?.getOrNull(1)?.coupon?.name ?: "")
            .setGone(R.id.mTvTag1, item.activity.activityJoinList.isNullOrEmpty())
            .setGone(R.id.mTvTag2, item.activity.activityJoinList.isNullOrEmpty())
            .setGone(R.id.mIvExpired, true)
            .setText(R.id.mTvFrom, item.activity.shopName)
            .setText(R.id.mTvDistance, "${item.activity.meter}m")

        // The cover is the activity's image path appended to a fixed storage base URL.
        GlideApp.with(holder.itemView.context).load(
            "https://oss-bucket.example/" + item.activity.image
        )
            .into(holder.getView<ImageView>(R.id.mIvCover))
    }
}
