/*
 * Writes the chosen menu entry into the anchor text view; cancelling leaves the text as it was.
 */
package com.ixvafen.caixuninternet.ui.merchant.myrecruitment.publishrecruitment

import androidx.appcompat.widget.AppCompatTextView
import com.zensatra.base.dialog.SuperBaseDialog
import com.ixvafen.caixuninternet.dialog.SelectMenuDialog

class PublishRecruitmentActivitySelectTypeMenuClosure internal constructor(private val anchorView: AppCompatTextView) : SelectMenuDialog.Builder.OnListener<Any?> {
    override fun onSelected(dialog: SuperBaseDialog?, position: Int, t: Any?) {
        // The string template also turns a null selection into the text "null".
        anchorView.text = "$t"
    }

    override fun onCancel(dialog: SuperBaseDialog?) {
    }
}
