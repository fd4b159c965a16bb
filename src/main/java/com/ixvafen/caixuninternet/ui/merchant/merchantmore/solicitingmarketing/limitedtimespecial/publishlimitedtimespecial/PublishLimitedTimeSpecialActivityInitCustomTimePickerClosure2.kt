/*
 * Fills in the custom time picker's layout. It sets the picker title according to which discount
 * time view opened it. It wires the finish and close views to listeners that hold this object,
 * which gives them the activity.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.limitedtimespecial.publishlimitedtimespecial

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.bigkoo.pickerview.listener.CustomListener
import com.ixvafen.caixuninternet.R

/**
 * Function:
 * 自定义时间选择布局的监听
 */
internal class PublishLimitedTimeSpecialActivityInitCustomTimePickerClosure2(val activity: PublishLimitedTimeSpecialActivity, private val targetView: AppCompatTextView) : CustomListener {
    override fun customLayout(v: View) {
        val mTvClose = v.findViewById<View>(R.id.mTvClose) as AppCompatTextView
        val mTvTitle = v.findViewById<View>(R.id.tv_title) as AppCompatTextView
        val tvFinsh = v.findViewById<View>(R.id.tvFinsh) as AppCompatTextView

        // View equality is by reference, so the title changes only when targetView is one of these
        // two views; otherwise the layout's own title stays.
        when (targetView) {
            activity.findViewById<AppCompatTextView>(R.id.mTvDiscountStarTime) -> {
                mTvTitle.text = "优惠开始时间"
            }
            activity.findViewById<AppCompatTextView>(R.id.mTvDiscountEndTime) -> {
                mTvTitle.text = "优惠结束时间"
            }
        }


        tvFinsh.setOnClickListener(PublishLimitedTimeSpecialActivityInitCustomTimePickerClosure2x1(this))

        mTvClose.setOnClickListener(CustomTimeCloseListener(this))
    }
}
