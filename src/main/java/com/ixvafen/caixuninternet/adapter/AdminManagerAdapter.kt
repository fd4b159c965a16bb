/*
 * Lists admin roles by name with a one-line summary of their permission and shop counts.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.AdminManageListModel

class AdminManagerAdapter : BaseQuickAdapter<AdminManageListModel, BaseViewHolder>(R.layout.item_admin_manage) {
    override fun convert(holder: BaseViewHolder, item: AdminManageListModel) {
        // The summary is built by concatenation; for example, menuNum 3 and shopNum 2 give
        // 已经有3个权限，可操作2个店铺.
        holder.setText(R.id.mTvTitle, item.name)
            .setText(R.id.mTvContent, "已经有"+item.menuNum+"个权限，可操作"+item.shopNum+"个店铺")
    }
}
