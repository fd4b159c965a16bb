/*
 * Confirm handler for the custom time picker layout: it has the activity's current picker return
 * its selection, then closes it.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.lockguestscard.publishlockguestscard

import android.view.View

/**
 *
 * 自定义时间选择器监听确定
 *
 */
internal class PublishLockGuestsCardActivityInitCustomTimePickerClosure2x1(outer: PublishLockGuestsCardActivityInitCustomTimePickerClosure2) : View.OnClickListener {
    private val outer: PublishLockGuestsCardActivityInitCustomTimePickerClosure2
    override fun onClick(view: View) {
        // The picker returns its data before it is dismissed.
        outer.activity.pvCustomTime?.returnData()
        outer.activity.pvCustomTime?.dismiss()
    }

    init {
        this.outer = outer
    }
}
