/*
 * Fills in the custom layout of the payback-time option picker: it sets the title and wires the
 * submit and close buttons to the activity's pvNoLinkOptions.
 */
package com.ixvafen.caixuninternet.ui.merchant.mymerchants.publishmerchants

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.bigkoo.pickerview.listener.CustomListener
import com.ixvafen.caixuninternet.R

internal class PublishMerchantsOneActivityInitNoLinkOptionsPickerClosure2(
    private val activity: PublishMerchantsOneActivity
) : CustomListener {
    override fun customLayout(v: View) {
        val tvTitle: AppCompatTextView = v.findViewById<AppCompatTextView>(R.id.tv_title)
        tvTitle.setText("平均回本时间")
        val btnSubmit = v.findViewById<AppCompatTextView>(R.id.btnSubmit)
        // Submit reports the current selection before dismissing, while close only dismisses, so
        // no value comes back. pvNoLinkOptions must already be set when either button is tapped,
        // or !! throws.
        btnSubmit.setOnClickListener {
            activity.pvNoLinkOptions!!.returnData()
            activity.pvNoLinkOptions!!.dismiss()
        }
        val tvClose = v.findViewById<AppCompatTextView>(R.id.mTvClose)
        tvClose.setOnClickListener { v1: View? -> activity.pvNoLinkOptions!!.dismiss() }
    }
}
