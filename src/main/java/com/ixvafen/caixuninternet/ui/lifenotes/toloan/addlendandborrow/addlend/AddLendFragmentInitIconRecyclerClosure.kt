/*
 * Binds each picked LocalMedia to a grid cell, showing its delete icon and loading a thumbnail
 * through GlideEngine.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.toloan.addlendandborrow.addlend

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.widget.GlideEngine

class AddLendFragmentInitIconRecyclerClosure(layoutResId: Int) : BaseQuickAdapter<LocalMedia, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: LocalMedia) {
        val path: String
        // Chooses which file to show. A compressed copy wins over a cropped one, and the original
        // path is used only when neither flag is set.
        when {
            item.isCompressed -> {
                path = item.compressPath
            }
            item.isCut -> {
                path = item.cutPath
            }
            else -> {
                path = item.path
            }
        }
        holder.setVisible(R.id.iv_del, true)
        GlideEngine.createGlideEngine().loadImage(context, path, holder.getView<ImageView>(R.id.iv_icon))
    }

}
