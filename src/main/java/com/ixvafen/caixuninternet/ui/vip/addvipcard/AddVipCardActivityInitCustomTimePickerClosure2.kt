/*
 * Fills in the custom layout of the operable-time-period picker held in activity.pvCustomTime: it
 * sets the title and binds the confirm and close buttons to that picker.
 */
package com.ixvafen.caixuninternet.ui.vip.addvipcard

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.bigkoo.pickerview.listener.CustomListener
import com.ixvafen.caixuninternet.R

internal class AddVipCardActivityInitCustomTimePickerClosure2(private val activity: AddVipCardActivity): CustomListener{

    override fun customLayout(v: View) {
        // The casts require all three ids to exist in the inflated layout as AppCompatTextView; a
        // missing id throws here.
        val mTvClose = v.findViewById<View>(R.id.mTvClose) as AppCompatTextView
        val tvTitle = v.findViewById<View>(R.id.tv_title) as AppCompatTextView
        val mBtnConfirm = v.findViewById<View>(R.id.mBtnConfirm) as AppCompatTextView
        tvTitle.text = "可操作时间段"
        mBtnConfirm.setOnClickListener {
            // returnData runs before dismiss so the current selection reaches the picker's select
            // listener; if pvCustomTime is null, the safe calls make the tap do nothing.
            activity.pvCustomTime?.returnData()
            activity.pvCustomTime?.dismiss()
        }
        //自定义可操作时间段弹框选择界面的弹框的取消
        mTvClose.setOnClickListener {
            activity.pvCustomTime?.dismiss()
        }
    }
}
