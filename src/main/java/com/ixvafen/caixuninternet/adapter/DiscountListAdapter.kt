/*
 * Binds nearby discount shops into rows with name, address, distance in metres, up to two coupon
 * tags and a remote image. The layout comes from the caller, so several row styles can share this
 * binding.
 */
package com.ixvafen.caixuninternet.adapter

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.DiscountListModel

/**
 * Any layout used here must contain the name, tag, address, distance and image views. The expired
 * marker is optional.
 */
class DiscountListAdapter(layoutResId: Int) : BaseQuickAdapter<DiscountListModel, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: DiscountListModel) {
        holder.setText(R.id.mTvName, item.name)
                .setGone(R.id.mTvTag1, item.couponList.isEmpty())
                .setGone(R.id.mTvTag2, item.couponList.isEmpty())
                .setText(R.id.mTvFrom, item.mapAddress)
                .setText(R.id.mTvDistance, "${item.meter}m")
        val mTvTag1 = holder.getView<AppCompatTextView>(R.id.mTvTag1)
        val mTvTag2 = holder.getView<AppCompatTextView>(R.id.mTvTag2)
        // Tag one shows the first coupon's fullName whenever the list has any coupon.
        if (!item.couponList.isEmpty()) {
            mTvTag1.setVisibility(View.VISIBLE)
            mTvTag1.setText(item.couponList.get(0).fullName)
        } else {
            mTvTag1.setVisibility(View.GONE)
        }
        // Tag two needs at least two coupons. With one coupon, only tag one is visible.
        if (!item.couponList.isEmpty() && item.couponList.size > 1) {
            mTvTag2.setVisibility(View.VISIBLE)
            mTvTag2.setText(item.couponList.get(1).fullName)
        } else {
            mTvTag2.setVisibility(View.GONE)
        }
        // The image path is appended to a fixed base address before Glide loads it.
        GlideApp.with(this.context)
                .load("https://oss-media.example/" + item.image)
                .into(holder.getView<ImageView>(R.id.mIvImage))
        // The expired marker is looked up with getViewOrNull so that layouts without it still
        // bind, and where it exists it is always hidden.
        if (holder.getViewOrNull<View>(R.id.mIvExpired) != null) {
            holder.setGone(R.id.mIvExpired, true)
        }
    }
}
