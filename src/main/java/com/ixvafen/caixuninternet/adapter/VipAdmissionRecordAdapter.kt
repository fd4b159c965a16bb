/*
 * Binds cashier entries to entry record rows showing who entered and when.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.CashierListModel

/**
 * 会员收银 - 进场记录
 */
class VipAdmissionRecordAdapter : BaseQuickAdapter<CashierListModel, BaseViewHolder>(R.layout.item_vip_admission_record) {
    override fun convert(holder: BaseViewHolder, item: CashierListModel) {
        // An empty userName falls back to the phone number, so an unnamed member shows by number.
        holder.setText(R.id.mTvName, if (item.userName.isEmpty()) item.phoneNum else item.userName)
            .setText(R.id.mTvTime, "入场时间：${item.createTime}")
    }
}
