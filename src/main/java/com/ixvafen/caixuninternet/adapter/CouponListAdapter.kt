/*
 * Shows recharge gift coupons as checkbox rows. Each checkbox carries the coupon name and a
 * validity text, and its checked state mirrors the model's selection flag.
 */
package com.ixvafen.caixuninternet.adapter

import androidx.appcompat.widget.AppCompatCheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.CouponListModel

class CouponListAdapter : BaseQuickAdapter<CouponListModel, BaseViewHolder>(R.layout.item_select_recharge_gift_coupon) {
    override fun convert(holder: BaseViewHolder, item: CouponListModel) {
        // durationType "1", "2" and "3" give the unit 天, 月 or 年. "0" and any unknown value give 永久
        // (permanent).
        val validityTime = when(item.durationType){
            "0" -> {
                "永久"
            }
            "1" -> {
                    "天"
            }
            "2" -> {
                "月"
            }
            "3" -> {
                "年"
            }
            else ->{
                "永久"
            }
        }
        holder.setText(R.id.tv_select_checkbox, item.name).setText(R.id.mTvValidityTime,validityTime)
        // The checked state is set on every bind, so a recycled row never keeps a previous
        // coupon's tick.
        holder.getView<AppCompatCheckBox>(R.id.tv_select_checkbox).isChecked = item.isSelected
    }
}
