/*
 * Fills in the custom layout of the validity-period options picker by setting its title and wiring
 * the Confirm and Close buttons to the activity's pvNoLinkOptions picker.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.setmeal.addsetmeal

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.bigkoo.pickerview.listener.CustomListener
import com.ixvafen.caixuninternet.R

internal class AddSetMealActivityInitNoLinkOptionsPickerClosure2(private val activity: AddSetMealActivity) : CustomListener {
    override fun customLayout(v: View) {
        val tvTitle = v.findViewById<AppCompatTextView>(R.id.tv_title)
        tvTitle.text = "请选择有效期限"
        val tvConfirm = v.findViewById<AppCompatTextView>(R.id.mTvConfirm)
        tvConfirm.setOnClickListener {
            // Passes the current wheel selection to the picker's select listener before dismiss
            // closes it. pvNoLinkOptions must be set before either button is tapped, or the !!
            // throws.
            activity.pvNoLinkOptions!!.returnData()
            activity.pvNoLinkOptions!!.dismiss()
        }
        val tvClose = v.findViewById<AppCompatTextView>(R.id.mTvClose)
        tvClose.setOnClickListener {
            activity.pvNoLinkOptions!!.dismiss()
        }
    }
}
