/*
 * Feeds transfer images to a banner view. Each page is inflated from item_banner and wrapped in a
 * BannerViewHolder, and onBind hands the data to that holder's bindData.
 */
package com.ixvafen.caixuninternet.adapter

import android.view.View

import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.TransferListModel

class BannerAdapter : BaseBannerAdapter<TransferListModel.TransferImage?, BaseViewHolder<TransferListModel.TransferImage?>?>() {
    override fun onBind(holder: BaseViewHolder<TransferListModel.TransferImage?>?, data: TransferListModel.TransferImage?, position: Int, pageSize: Int) {
        // The holder here and itemView in createViewHolder are force-unwrapped, so a null from the
        // banner library throws NullPointerException.
        holder!!.bindData(data, position, pageSize)
    }

    override fun createViewHolder(itemView: View?, viewType: Int): BannerViewHolder<TransferListModel.TransferImage?> {
        return BannerViewHolder(itemView!!)
    }

    /**
     * The view type is ignored, and every page uses the same layout.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_banner
    }
}
