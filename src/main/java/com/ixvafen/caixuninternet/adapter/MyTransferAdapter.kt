/*
 * Binds the user's transfer listings to the shared transfer row, hiding avatar, expired mark and
 * collect button, and filling up to three thumbnails from the image list.
 */
package com.ixvafen.caixuninternet.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.MyTransferModel

/**
 * 我的转让（转让中 / 已过期），与收藏转让同一行布局，不显示头像和取消收藏
 */
class MyTransferAdapter : BaseQuickAdapter<MyTransferModel, BaseViewHolder>(R.layout.item_transfer) {
    override fun convert(holder: BaseViewHolder, item: MyTransferModel) {
        val images = item.transferImageList
        holder.setText(R.id.mTvName, item.name)
            .setText(R.id.mTvTitle, item.cause)
            .setText(R.id.mTvPrice, "¥${item.price}")
            .setGone(R.id.mIvAvatar, true)
            .setGone(R.id.mIvExpired, true)
            .setGone(R.id.btnCollect, true)
            .setVisible(R.id.mIv1, images.isNotEmpty())
            .setVisible(R.id.mIv2, images.size >= 2)
            .setVisible(R.id.mIv3, images.size >= 3)
        val ids = intArrayOf(R.id.mIv1, R.id.mIv2, R.id.mIv3)
        // take(3) keeps the index within the three ids, so a fourth image is ignored; each url is
        // appended to a fixed host prefix.
        images.take(3).forEachIndexed { index, image ->
            GlideApp.with(holder.itemView.context)
                .load("https://oss-bucket.example/" + image.url)
                .into(holder.getView<ImageView>(ids[index]))
        }
    }
}
