/*
 * Lists the experience items inside a goods entry, showing each item's name, count and
 * description.
 */
package com.ixvafen.caixuninternet.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.GoodsListModel

class ExperienceProjectListAdapter  : BaseQuickAdapter<GoodsListModel.ProductMapsBean, BaseViewHolder>(R.layout.item_experience_project){
    override fun convert(holder: BaseViewHolder, item: GoodsListModel.ProductMapsBean) {
        holder.run {
            // The count shows as x followed by num. A null or empty description becomes an empty
            // string, so the description view is blank rather than showing the word null.
            setText(R.id.mTvName,item.name)
                    .setText(R.id.mTvNum,"x${item.num}")
                .setText(R.id.mTvDescription,if (TextUtils.isEmpty(item.description)) "" else item.description)
        }
    }
}
