/*
 * Binds account rows of two layouts: item type 0 shows a title, account and password with a
 * collapsible body, and type 1 shows free text whose line limit depends on whether the row is
 * open. Every row looks up the iv_next_page arrow before branching, so both layouts are expected
 * to contain it, and the arrow's rotation mirrors isOpen.
 */
package com.ixvafen.caixuninternet.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.AccountListModel

class AccountListAdapter : BaseMultiItemQuickAdapter<AccountListModel, BaseViewHolder>(null) {
    init {
        // item.itemType selects the layout, and only the values 0 and 1 have a layout registered
        // here.
        addItemType(0, R.layout.item_fixed_account)
        addItemType(1, R.layout.item_customize_account)
    }
    override fun convert(holder: BaseViewHolder, item: AccountListModel) {
        val mTvTag = holder.getView<AppCompatImageView>(R.id.iv_next_page)
        // isModify is required to be set
        item.isModify!!
        // isOpen is force-unwrapped in both branches, so a null isOpen throws NullPointerException
        // while binding.
        when(item.itemType) {
            0 -> {
                holder.setText(R.id.mTvTitle, item.titleName)
                    .setText(R.id.mTvAccount, "账号：" + item.account)
                    .setText(R.id.mTvPassword, "密码： " + item.password)
                    .setTextColorRes(R.id.mTvModify, R.color.color_EB4E2F)
                    .setGone(R.id.ll_btn, !item.isOpen!!)
                    .setGone(R.id.view_line, !item.isOpen!!)
                    .setGone(R.id.ll_content, !item.isOpen!!)
                    .setText(R.id.mTvModify, "修改")
                    .setBackgroundResource(R.id.mTvModify, R.drawable.bg_eb4e2f_round_5_btn)
                // Both angles are set on every bind because recycled holders would otherwise keep
                // the previous row's arrow angle.
                mTvTag.rotation = if (item.isOpen!!) 180f else 0f
            }
            1 -> {
                holder.setText(R.id.mTvAccount, item.content)
                    .setTextColorRes(R.id.mTvModify, R.color.color_EB4E2F)
                    .setText(R.id.mTvModify, "修改")
                    .setBackgroundResource(R.id.mTvModify, R.drawable.bg_eb4e2f_round_5_btn)
                mTvTag.rotation = if (item.isOpen!!) 180f else 0f
                val account = holder.getView<AppCompatTextView>(R.id.mTvAccount)
                // Open rows allow up to 5000 lines of content, while closed rows clip the text to
                // 2 lines.
                if(item.isOpen!!){
                    account.maxLines = 5000
                } else {
                    account.maxLines = 2
                }
            }
        }
    }
}
