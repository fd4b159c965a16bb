/*
 * Binds one banner page by loading the transfer image's URL into banner_image with Glide.
 */
package com.ixvafen.caixuninternet.adapter

import android.view.View
import android.widget.ImageView

import com.zhpan.bannerview.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.TransferListModel

class BannerViewHolder<T>(itemView: View) : BaseViewHolder<TransferListModel.TransferImage?>(itemView) {
    override fun bindData(data: TransferListModel.TransferImage?, position: Int, pageSize: Int) {
        val imageView = findView<ImageView>(R.id.banner_image)
        // load receives null when data or its url is null. The type parameter T plays no part,
        // since the holder is fixed to TransferImage?.
        GlideApp.with(itemView.context).load(data?.url).into(imageView)
    }
}
