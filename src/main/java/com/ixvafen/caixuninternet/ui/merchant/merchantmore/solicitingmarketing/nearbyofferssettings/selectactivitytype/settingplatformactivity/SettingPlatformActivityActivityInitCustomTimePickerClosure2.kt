/*
 * Fills the custom layout of the owner's time picker. It titles the picker according to which of
 * four time fields opened it, and wires the finish and close buttons to the owner's pvCustomTime.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.selectactivitytype.settingplatformactivity

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.bigkoo.pickerview.listener.CustomListener
import com.ixvafen.caixuninternet.R

class SettingPlatformActivityActivityInitCustomTimePickerClosure2(
    private val owner: SettingPlatformActivityActivity,
    private val textView: AppCompatTextView
) : CustomListener {
    override fun customLayout(v: View) {
        // Each `as` cast throws if the layout lacks that id.
        val mTvClose = v.findViewById<View>(R.id.mTvClose) as AppCompatTextView
        val title = v.findViewById<View>(R.id.tv_title) as AppCompatTextView
        val tvFinish = v.findViewById<View>(R.id.tv_finish) as AppCompatTextView
        with(textView){
            // The picker title depends on which time field opened it
            when (this) {
                // textView is compared by equality with the owner's four time views. If it matches
                // none of them, the title keeps its layout text.
                owner.findViewById<AppCompatTextView>(R.id.mTvActivityStartTime) -> {
                    title.text = "请选择活动开始时间"
                }
                owner.findViewById<AppCompatTextView>(R.id.mTvActivityEndTime) -> {
                    title.text = "请选择活动结束时间"
                }
                owner.findViewById<AppCompatTextView>(R.id.mTvPromoteStartTime) -> {
                    title.text = "请选择推广开始时间"
                }
                owner.findViewById<AppCompatTextView>(R.id.mTvPromoteEndTime) -> {
                    title.text = "请选择推广结束时间"
                }
            }
            tvFinish.setOnClickListener {
                // returnData runs before dismiss, so the picked time is handed to the picker's
                // result callback before it closes.
                owner.pvCustomTime?.returnData()
                owner.pvCustomTime?.dismiss()
            }
            mTvClose.setOnClickListener {
                // Close dismisses without calling returnData, so no time is delivered.
                owner.pvCustomTime?.dismiss()
            }
        }

    }
}
