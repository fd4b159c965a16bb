/*
 * Binds loan records in a collapsible list. Each row shows the title, amount, lend and agreed
 * return dates and push status, and it reveals buttons and extra content when isOpen is true.
 */
package com.ixvafen.caixuninternet.adapter

import android.text.TextUtils

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.BorrowListModel

class BorrowListAdapter : BaseQuickAdapter<BorrowListModel, BaseViewHolder>(R.layout.item_toloan_list) {

    override fun convert(holder: BaseViewHolder, item: BorrowListModel) {
        val mTvTag = holder.getView<AppCompatImageView>(R.id.iv_next_page)
        // isModify is required to be set
        item.isModify!!
        // isOpen is force-unwrapped, so a null throws NullPointerException. The push status line
        // is hidden when pushTime is null or empty, and an amount of 500 reads 500 元.
        holder.setText(R.id.mTvTitle, item.titleName)
            .setText(R.id.mTvAccountBalance, item.money + " 元")
            .setText(R.id.mTvLendTime, "借出日期：" + item.borrowTime)
            .setText(R.id.mTvAppointmentTime, "约还日期： " + item.returnDate)
            .setText(R.id.mTvPushTime, "推送/状态：" + item.pushTime)
            .setTextColorRes(R.id.mTvModify, R.color.color_EB4E2F)
            .setGone(R.id.mTvPushTime, TextUtils.isEmpty(item.pushTime))
            .setGone(R.id.ll_btn, !item.isOpen!!)
            .setGone(R.id.view_line, !item.isOpen!!)
            .setGone(R.id.ll_content, !item.isOpen!!)
            .setText(R.id.mTvModify, "修改")
            .setBackgroundResource(R.id.mTvModify, R.drawable.bg_eb4e2f_round_5_btn)
        // Both angles are set because recycled holders would otherwise keep the previous row's
        // arrow angle.
        val rotation = if (item.isOpen!!) 180f else 0f
        mTvTag.rotation = rotation
    }

}
