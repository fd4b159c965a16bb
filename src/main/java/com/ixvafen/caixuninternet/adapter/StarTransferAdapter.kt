/*
 * Shows saved transfer posts from MyCollectModel in item_transfer rows: poster nickname, avatar,
 * price, title and up to three thumbnails. Text and visibility are set first; then Glide loads the
 * circular avatar and each thumbnail whose index exists in transferImageList.
 */
package com.ixvafen.caixuninternet.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.MyCollectModel

class StarTransferAdapter :
    BaseQuickAdapter<MyCollectModel, BaseViewHolder>(R.layout.item_transfer) {
    override fun convert(holder: BaseViewHolder, item: MyCollectModel) {
        // Thumbnails 2 and 3 are shown only when the list holds at least that many images.
        // setVisible leaves a hidden slot invisible rather than gone, so it still takes its space.
        // The expired badge is always hidden.
        holder.setText(R.id.mTvName, item.transfer.nickname)
            .setText(R.id.mTvPrice, item.transfer.price.toString())
            .setText(R.id.mTvTitle, item.transfer.name)
            .setGone(R.id.mIvExpired, true)
            .setVisible(R.id.mIv2, item.transfer.transferImageList.size >= 2)
            .setVisible(R.id.mIv3, item.transfer.transferImageList.size >= 3)
        // The avatar path is appended to the same base URL and cropped to a circle.
        GlideApp.with(holder.itemView.context).load(
            "https://oss-bucket.example/" + item.transfer.avatar
        )
            .circleCrop()
            .into(holder.getView<ImageView>(R.id.mIvAvatar))
        // The first two thumbnails load inside this check. With 2 images, mIv1 and mIv2 load and
        // mIv3 stays invisible.
        if (!item.transfer.transferImageList.isNullOrEmpty()) {
            GlideApp.with(holder.itemView.context).load(
                "https://oss-bucket.example/" + item.transfer.transferImageList[0].url
            )
                .into(holder.getView<ImageView>(R.id.mIv1))
            if (item.transfer.transferImageList.size >= 2) {
                GlideApp.with(holder.itemView.context).load(
                    "https://oss-bucket.example/" + item.transfer.transferImageList[1].url
                )
                    .into(holder.getView<ImageView>(R.id.mIv2))
            }
        }
        // The third thumbnail is checked on its own; a size of at least 3 already implies the list
        // is not empty.
        if (item.transfer.transferImageList.size >= 3) {
            GlideApp.with(holder.itemView.context)
                .load("https://oss-bucket.example/" + item.transfer.transferImageList[2].url)
                .into(holder.getView<ImageView>(R.id.mIv3))
        }
    }
}
