/*
 * Shows each permission menu entry as a labelled checkbox whose checked state comes from the
 * model.
 */
package com.ixvafen.caixuninternet.adapter

import androidx.appcompat.widget.AppCompatCheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.AdminManagePermissionMenuModel

class AddAdminManagerAdapter : BaseQuickAdapter<AdminManagePermissionMenuModel, BaseViewHolder>(R.layout.item_add_admin) {
    override fun convert(holder: BaseViewHolder, item: AdminManagePermissionMenuModel) {
        val checkBox = holder.getView<AppCompatCheckBox>(R.id.mTvSelectCheckbox)
        checkBox.text = item.name
        // The entry named 收银 is always checked and cannot be clicked. Every other entry resets
        // both isChecked and clickability, because a recycled checkbox would otherwise keep the
        // state of an earlier row.
        if (item.name == "收银") {
            checkBox.isChecked = true
            checkBox.isClickable = false
        } else {
            checkBox.isChecked = item.isChecked
            checkBox.isClickable = true
        }
    }

}
