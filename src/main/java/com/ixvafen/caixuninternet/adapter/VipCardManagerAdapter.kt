/*
 * Renders member card tiers in item_vip_card_manager rows. The level string selects the head icon,
 * the background and the colour of both discount tags. The name, the two discount texts and the
 * money value are copied through unchanged.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.VipManageListModel

class VipCardManagerAdapter :
    BaseQuickAdapter<VipManageListModel, BaseViewHolder>(R.layout.item_vip_card_manager) {
    override fun convert(holder: BaseViewHolder, item: VipManageListModel) {
        // Each of the four level mappings maps "2" to "5" to themed resources, and any other
        // value, including "1" or null, falls back to the v1 resources and color_2074FB. Level
        // "3", for example, gives the v3 head, the v3 background and color_E60C56 on both tags.
        // The two tag colour blocks are identical, so a change to one has to be made in the other
        // as well.
        holder.setText(R.id.mTvName, item.name)
            .setImageResource(
                R.id.mIvHead, when (item.level) {
                    "2" -> R.mipmap.ic_vip_head_v2
                    "3" -> R.mipmap.ic_vip_head_v3
                    "4" -> R.mipmap.ic_vip_head_v4
                    "5" -> R.mipmap.ic_vip_head_v5
                    else -> R.mipmap.ic_vip_head_v1
                }
            )
            .setBackgroundResource(
                R.id.cl_bg, when (item.level) {
                    "2" -> R.mipmap.ic_vip_bg_v2
                    "3" -> R.mipmap.ic_vip_bg_v3
                    "4" -> R.mipmap.ic_vip_bg_v4
                    "5" -> R.mipmap.ic_vip_bg_v5
                    else -> R.mipmap.ic_vip_bg_v1
                }
            )
            .setTextColorRes(
                R.id.mTvTag1, when (item.level) {
                    "2" -> R.color.color_F57624
                    "3" -> R.color.color_E60C56
                    "4" -> R.color.color_FF4A42
                    "5" -> R.color.color_CA6A35
                    else -> R.color.color_2074FB
                }
            )
            .setTextColorRes(R.id.mTvTag2, when (item.level) {
                "2" -> R.color.color_F57624
                "3" -> R.color.color_E60C56
                "4" -> R.color.color_FF4A42
                "5" -> R.color.color_CA6A35
                else -> R.color.color_2074FB
            })
            .setText(R.id.mTvTag1, item.productDiscount)
            .setText(R.id.mTvTag2, item.serviceDiscount)
            .setText(R.id.mTvMoney, item.money)
    }
}
