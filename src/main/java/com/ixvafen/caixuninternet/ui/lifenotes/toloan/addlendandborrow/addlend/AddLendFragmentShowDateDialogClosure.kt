/*
 * Writes the date chosen in DateDialog into the given text view as year-month-day. Cancelling
 * leaves the text unchanged.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.toloan.addlendandborrow.addlend

import androidx.appcompat.widget.AppCompatTextView
import com.zensatra.base.dialog.SuperBaseDialog
import com.ixvafen.caixuninternet.dialog.DateDialog

class AddLendFragmentShowDateDialogClosure(private val view: AppCompatTextView) : DateDialog.OnListener {

    override fun onSelected(dialog: SuperBaseDialog, year: Int, month: Int, day: Int) {
        // The numbers are not zero-padded, so single-digit months and days stay one digit.
        view.text = "${year}-${month}-${day}"
    }

    override fun onCancel(dialog: SuperBaseDialog?) {
    }
}
