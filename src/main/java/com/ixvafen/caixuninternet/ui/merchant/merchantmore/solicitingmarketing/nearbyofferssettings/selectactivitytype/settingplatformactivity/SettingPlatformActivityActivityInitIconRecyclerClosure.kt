/*
 * Binds picked images into recycler rows. Each row shows its delete icon and loads the image
 * through GlideEngine from the most processed path available.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.selectactivitytype.settingplatformactivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.widget.GlideEngine

class SettingPlatformActivityActivityInitIconRecyclerClosure(layoutId: Int) :
    BaseQuickAdapter<LocalMedia, BaseViewHolder>(layoutId) {
    override fun convert(holder: BaseViewHolder, item: LocalMedia) {
        // The compressed path comes before the cropped path, which comes before the original. For
        // example, an item that is both compressed and cropped uses compressPath.
        val path = if (item.isCompressed) {
            item.compressPath
        } else if (item.isCut) {
            item.cutPath
        } else {
            item.path
        }
        // Every row shows the delete icon.
        holder.setVisible(
            R.id.iv_del, true
        )

        GlideEngine.createGlideEngine()
            .loadImage(context, path,
                holder.getView(R.id.imageView))
    }

}
