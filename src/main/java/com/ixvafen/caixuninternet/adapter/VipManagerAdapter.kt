/*
 * Lists member details in item_vip_manager rows, showing the user name, a consumption-count line
 * and the phone number.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.VipDetailsModel

class VipManagerAdapter : BaseQuickAdapter<VipDetailsModel, BaseViewHolder>(R.layout.item_vip_manager) {
    override fun convert(holder: BaseViewHolder, item: VipDetailsModel) {
        // The consumption count goes into a template, e.g. consumeNum 5 becomes "消费5次".
        holder.setText(R.id.mTvName, item.userName)
            .setText(R.id.mTvNumber, "消费${item.consumeNum}次")
            .setText(R.id.mTvPhoneNumber, item.phoneNum)
    }
}
