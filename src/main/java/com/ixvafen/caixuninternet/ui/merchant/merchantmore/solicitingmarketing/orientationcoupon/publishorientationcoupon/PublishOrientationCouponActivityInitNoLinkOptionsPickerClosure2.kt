/*
 * Builds the custom layout for the activity's pvNoLinkOptions picker, which chooses a number of
 * valid days. It sets a fixed title, makes confirm return the selection and then dismiss, and
 * makes close only dismiss.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.orientationcoupon.publishorientationcoupon

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.bigkoo.pickerview.listener.CustomListener
import com.ixvafen.caixuninternet.R

internal class PublishOrientationCouponActivityInitNoLinkOptionsPickerClosure2(
    private val activity: PublishOrientationCouponActivity
) : CustomListener {
    override fun customLayout(v: View) {
        val mTvTitle = v.findViewById<AppCompatTextView>(R.id.tv_title)
        mTvTitle.text = "请选择有效天数"
        val mTvConfirmTime = v.findViewById<AppCompatTextView>(R.id.mTvConfirmTime)
        mTvConfirmTime.setOnClickListener {
            // The !! assumes pvNoLinkOptions is assigned by the time the button is tapped; if it
            // is null, this throws NullPointerException. returnData comes before dismiss so the
            // selection is delivered first.
            activity.pvNoLinkOptions!!.returnData()
            activity.pvNoLinkOptions!!.dismiss()
        }
        val mTvClose = v.findViewById<AppCompatTextView>(R.id.mTvClose)
        mTvClose.setOnClickListener {
            activity.pvNoLinkOptions!!.dismiss()
        }
    }
}
