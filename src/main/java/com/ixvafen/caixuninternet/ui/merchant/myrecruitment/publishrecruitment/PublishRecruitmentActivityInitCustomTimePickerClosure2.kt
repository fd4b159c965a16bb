/*
 * Builds the custom header and buttons for the activity's time picker. The title depends on which
 * text view opened the picker: start time, end time, or otherwise work time. Confirm reports the
 * chosen time to the picker and then closes it. Close only dismisses it.
 */
package com.ixvafen.caixuninternet.ui.merchant.myrecruitment.publishrecruitment

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.bigkoo.pickerview.listener.CustomListener
import com.ixvafen.caixuninternet.R

internal class PublishRecruitmentActivityInitCustomTimePickerClosure2(
    private val activity: PublishRecruitmentActivity,
    private val anchorView: AppCompatTextView
) : CustomListener {
    override fun customLayout(v: View) {
        val mTvClose = v.findViewById(R.id.mTvClose) as AppCompatTextView
        val mTvTitle = v.findViewById(R.id.tv_title) as AppCompatTextView
        val mBtConfirm = v.findViewById(R.id.btn_ok) as AppCompatTextView
        // Compares the anchor against the activity's start and end time views by reference. Any
        // other anchor falls through to the third title.
        if (anchorView == activity.findViewById<AppCompatTextView>(R.id.mTvStartTime)) {
            mTvTitle.text = "选择开始时间"
        } else if (anchorView == activity.findViewById<AppCompatTextView>(R.id.mTvEndTime)) {
            mTvTitle.text = "选择结束时间"
        } else mTvTitle.text = "选择上班时间"
        mBtConfirm.setOnClickListener {
            // `returnData` runs before `dismiss` so the picker delivers the selection while it is
            // still open.
            activity.pvCustomTime?.returnData()
            activity.pvCustomTime?.dismiss()
        }
        mTvClose.setOnClickListener {
            // Dismisses without `returnData`, so no time is reported.
            activity.pvCustomTime?.dismiss()
        }
    }
}
