/*
 * Binds lent money records to expandable rows: title, amount, dates and push status are set every
 * time, and isOpen decides whether the content block, divider and button bar show and which way
 * the arrow points.
 */
package com.ixvafen.caixuninternet.adapter

import android.text.TextUtils

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.LendListModel

/**
 * 借出列表，与 BorrowListAdapter 同一行布局
 */
class LendListAdapter : BaseQuickAdapter<LendListModel, BaseViewHolder>(R.layout.item_toloan_list) {

    override fun convert(holder: BaseViewHolder, item: LendListModel) {
        // A null isOpen counts as closed, so a row stays collapsed until its flag is set true.
        val isOpen = item.isOpen == true
        holder.setText(R.id.mTvTitle, item.titleName)
            .setText(R.id.mTvAccountBalance, item.money + " 元")
            .setText(R.id.mTvLendTime, "借出日期：" + item.borrowingDate)
            .setText(R.id.mTvAppointmentTime, "约还日期： " + item.returnDate)
            .setText(R.id.mTvPushTime, "推送/状态：" + item.pushTime)
            .setGone(R.id.mTvPushTime, TextUtils.isEmpty(item.pushTime))
            .setGone(R.id.ll_btn, !isOpen)
            .setGone(R.id.view_line, !isOpen)
            .setGone(R.id.ll_content, !isOpen)
            .setTextColorRes(R.id.mTvModify, R.color.color_EB4E2F)
            .setText(R.id.mTvModify, "修改")
            .setBackgroundResource(R.id.mTvModify, R.drawable.bg_eb4e2f_round_5_btn)
        // The arrow turns 180 degrees when open and back to 0 when closed; both cases are set
        // because rows are recycled.
        holder.getView<AppCompatImageView>(R.id.iv_next_page).rotation = if (isOpen) 180f else 0f
    }
}
