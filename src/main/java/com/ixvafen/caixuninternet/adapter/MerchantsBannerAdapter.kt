/*
 * Feeds a banner pager with images: the adapter gives one item layout and a private holder, and
 * onBind hands each page's data to that holder, which loads the image path with Glide.
 */
package com.ixvafen.caixuninternet.adapter

import android.view.View
import android.widget.ImageView

import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.BannerChildData

/**
 * 招商详情顶部轮播
 */
class MerchantsBannerAdapter : BaseBannerAdapter<BannerChildData, BaseViewHolder<BannerChildData>>() {

    /**
     * Delegates straight to the holder, so all drawing for a page happens in bindData.
     */
    override fun onBind(holder: BaseViewHolder<BannerChildData>, data: BannerChildData, position: Int, pageSize: Int) {
        holder.bindData(data, position, pageSize)
    }

    /**
     * Every view type gets the same holder, just as getLayoutId returns one layout whatever the
     * type.
     */
    override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<BannerChildData> {
        return MerchantsBannerViewHolder(itemView)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_banner
    }

    /**
     * Loads data.imagePath as given, with no host prefix, into banner_image; position and pageSize
     * go unused.
     */
    private class MerchantsBannerViewHolder(itemView: View) : BaseViewHolder<BannerChildData>(itemView) {
        override fun bindData(data: BannerChildData, position: Int, pageSize: Int) {
            GlideApp.with(itemView.context).load(data.imagePath).into(findView<ImageView>(R.id.banner_image))
        }
    }
}
