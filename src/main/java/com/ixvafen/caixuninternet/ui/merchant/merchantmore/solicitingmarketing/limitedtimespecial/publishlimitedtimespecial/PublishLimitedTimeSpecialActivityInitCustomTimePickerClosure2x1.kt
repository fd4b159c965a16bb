/*
 * Confirm-button handler for the custom time picker. returnData fires the builder's callback,
 * filling the field that opened the picker, then dismiss closes the picker.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.limitedtimespecial.publishlimitedtimespecial

import android.view.View

//自定义布局中确定按钮点击事件
internal class PublishLimitedTimeSpecialActivityInitCustomTimePickerClosure2x1(private val outer: PublishLimitedTimeSpecialActivityInitCustomTimePickerClosure2) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        outer.activity.pvCustomTime?.returnData()
        outer.activity.pvCustomTime?.dismiss()
    }

}
