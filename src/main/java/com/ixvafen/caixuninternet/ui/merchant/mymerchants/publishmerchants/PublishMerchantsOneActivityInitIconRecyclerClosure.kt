/*
 * Binds each picked media item to a row: it picks the path to load, always shows the delete icon,
 * and loads the image with Glide into the row's image view.
 */
package com.ixvafen.caixuninternet.ui.merchant.mymerchants.publishmerchants

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.glide.GlideApp

class PublishMerchantsOneActivityInitIconRecyclerClosure(layoutResId: Int): BaseQuickAdapter<LocalMedia, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: LocalMedia) {
        val path: String
        // 优先使用压缩图，其次裁剪图，最后原图
        path = if (item.isCompressed) {
            item.compressPath
        } else {
            // Only reached when the item is not compressed, so an item that is both compressed and
            // cropped still loads compressPath.
            if (item.isCut) {
                item.cutPath
            } else {
                item.path
            }
        }
        // Set on every bind, so recycled rows cannot keep a hidden delete icon.
        holder.setVisible(R.id.iv_del, true)
        GlideApp.with(context).load(path).into(holder.getView<ImageView>(R.id.iv_img))
    }
}
