/*
 * Menu listener that writes the chosen item's text into the given text view; cancelling does
 * nothing.
 */
package com.ixvafen.caixuninternet.ui.merchant.mymerchants.publishmerchants

import androidx.appcompat.widget.AppCompatTextView
import com.zensatra.base.dialog.SuperBaseDialog
import com.ixvafen.caixuninternet.dialog.SelectMenuDialog

class PublishMerchantsOneActivitySelectTypeMenuClosure(private val textView: AppCompatTextView?) : SelectMenuDialog.Builder.OnListener<Any?> {
    override fun onSelected(dialog: SuperBaseDialog, position: Int, t: Any?) {
        // A null item is shown as the text "null", and a null textView skips the update.
        textView?.setText(t.toString())
    }

    override fun onCancel(dialog: SuperBaseDialog) {}
}
