/*
 * Builds the custom layout for the activity's pvCustomTime picker. The title is chosen by which of
 * the activity's time text views the picker was opened for. Confirm hands back the chosen time and
 * closes the picker, while cancel only closes it.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.orientationcoupon.publishorientationcoupon

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.bigkoo.pickerview.listener.CustomListener
import com.ixvafen.caixuninternet.R

internal class PublishOrientationCouponActivityInitCustomTimePickerClosure2(
    private val activity: PublishOrientationCouponActivity,
    private val textView: AppCompatTextView
) : CustomListener {
    override fun customLayout(v: View) {
        // These casts assume the picker layout holds all three ids as AppCompatTextView; if one is
        // missing, the cast throws.
        val mTvCancel = v.findViewById<View>(R.id.mTvClose) as AppCompatTextView
        val mTvTitle = v.findViewById<View>(R.id.tv_title) as AppCompatTextView
        val mTvConfirmTime = v.findViewById<View>(R.id.mTvConfirmTime) as AppCompatTextView
        //添加标题
        when(textView) {
            // textView is compared with each view found by id in the activity. If it matches none
            // of them, the title keeps the text set in the layout.
            activity.findViewById<AppCompatTextView>(R.id.mTvLeftTime) -> mTvTitle.text = "选择开始时间"
            activity.findViewById<AppCompatTextView>(R.id.mTvRightTime) -> mTvTitle.text = "选择结束时间"
            //优惠券生效时间
            activity.findViewById<AppCompatTextView>(R.id.mTvTakeEffectTime) -> mTvTitle.text = "优惠券生效时间"
            //优惠券失效时间
            activity.findViewById<AppCompatTextView>(R.id.mTvInvalidationTime) -> mTvTitle.text = "优惠券失效时间"
            //优惠券处的失效时间
            activity.findViewById<AppCompatTextView>(R.id.mTvCouponExpirationTime) -> mTvTitle.text = "优惠券失效时间"
        }
        mTvConfirmTime.setOnClickListener {
            // returnData runs before dismiss so the chosen time is delivered before the picker
            // closes. The safe calls mean that nothing happens if pvCustomTime is null.
            activity.pvCustomTime?.returnData()
            activity.pvCustomTime?.dismiss()
        }
        mTvCancel.setOnClickListener {
            activity.pvCustomTime?.dismiss()
        }
    }
}
