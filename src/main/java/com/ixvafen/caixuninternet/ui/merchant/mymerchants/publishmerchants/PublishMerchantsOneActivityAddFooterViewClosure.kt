/*
 * Builds a new selection dialog on every click, stores its builder on the activity and shows it;
 * the same max value goes both to the dialog and to the footer refresh.
 */
package com.ixvafen.caixuninternet.ui.merchant.mymerchants.publishmerchants

import android.view.View
import com.luck.picture.lib.entity.LocalMedia
import com.ixvafen.caixuninternet.dialog.SelectBottomDialog

/**
 * 打开图片选择对话框，选择结果写回图标列表并刷新底部视图。
 */
internal class PublishMerchantsOneActivityAddFooterViewClosure(
    private val activity: PublishMerchantsOneActivity,
    private val max: Int
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.builder =
            SelectBottomDialog.Builder(activity, null, max, activity.mIconQuickAdapter?.data).setOnSelect(
                object : SelectBottomDialog.OnSelect {
                    override fun onSelect(list: MutableList<LocalMedia>) {
                        // Replaces the whole list rather than appending to it, and only after that
                        // is the footer refreshed, so it sees the new contents.
                        activity.mIconQuickAdapter?.setList(list)
                        activity.updateFootView(max)
                    }
                })
        activity.builder?.show()
    }
}
