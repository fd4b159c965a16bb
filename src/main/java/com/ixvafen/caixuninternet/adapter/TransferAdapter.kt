/*
 * Binds TransferListModel entries to item_transfer_grid_goods grid cells. Text fields are filled
 * first, then Glide loads a banner and a circular user avatar, both built from paths appended to a
 * fixed storage base URL.
 */
package com.ixvafen.caixuninternet.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.TransferListModel

class TransferAdapter : BaseQuickAdapter<TransferListModel, BaseViewHolder>(R.layout.item_transfer_grid_goods) {

    override fun convert(holder: BaseViewHolder, item: TransferListModel) {
        // Price is shown through toString, and distance is the meter value plus "m", e.g. 120
        // becomes "120m".
        holder.setText(R.id.mTvName, item.name)
            .setText(R.id.mTvDetails, item.cause)
            .setText(R.id.mTvPrice, item.price.toString())
            .setText(R.id.mTvUserName, item.nickname)
            .setText(R.id.mTvDistance, "${item.meter}m")
        // Only the first image is used as the banner. An empty list still issues a load, with the
        // base prefix alone as its URL.
        GlideApp.with(context).load(
            "https://oss-bucket.example/" +
                if (item.transferImageList.isEmpty()) "" else item.transferImageList[0].url
        )
            .into(holder.getView<ImageView>(R.id.mIvBanner))
        // The avatar is cropped to a circle.
        GlideApp.with(context).load(
            "https://oss-bucket.example/" + item.avatar
        )
            .circleCrop().into(holder.getView<ImageView>(R.id.mIvUserIcon))
    }
}
