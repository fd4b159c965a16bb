/*
 * Closes the activity's custom time picker when its close view is tapped.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.limitedtimespecial.publishlimitedtimespecial

import android.view.View

/**
 * 自定义布局时间点击关闭的监听
 */
internal class CustomTimeCloseListener(private val layout: PublishLimitedTimeSpecialActivityInitCustomTimePickerClosure2) : View.OnClickListener {
    override fun onClick(view: View) {

        // The ?. call does nothing when pvCustomTime is null.
        layout.activity.pvCustomTime?.dismiss()
    }
}
