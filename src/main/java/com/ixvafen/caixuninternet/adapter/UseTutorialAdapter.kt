/*
 * Lists tutorials in item_user_tutorial_list rows, showing the title, a view-count line and a
 * cover image. A play icon appears only for entries that carry a video.
 */
package com.ixvafen.caixuninternet.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.UseTutorialListModel

class UseTutorialAdapter :
    BaseQuickAdapter<UseTutorialListModel, BaseViewHolder>(R.layout.item_user_tutorial_list) {

    override fun convert(holder: BaseViewHolder, item: UseTutorialListModel) {
        // The view count goes into a template, e.g. pageView 12 becomes "12人浏览". TextUtils.isEmpty
        // treats null and "" alike, so the play icon is hidden in both cases.
        holder.setText(R.id.mTvName, item.title)
            .setText(R.id.mTvBrowse, "${item.pageView}人浏览")
            .setGone(R.id.mIvVideoPlay, TextUtils.isEmpty(item.video))

        // Unlike the other adapters here, the image value is passed to Glide as-is, with no base
        // URL prefix.
        GlideApp.with(holder.itemView.context)
            .load(item.image)
            .into(holder.getView<ImageView>(R.id.mIvVideo))
    }
}
