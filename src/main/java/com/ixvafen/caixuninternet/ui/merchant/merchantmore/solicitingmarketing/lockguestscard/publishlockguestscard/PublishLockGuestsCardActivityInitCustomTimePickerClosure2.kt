/*
 * Fills in the custom layout of a pickerview time picker for publishing a lock-guests card. It
 * looks up the close, title and confirm views and sets the title by which of the activity's two
 * time fields is the target. Confirm is handed to a separate listener class, and close dismisses
 * the activity's shared pvCustomTime picker.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.lockguestscard.publishlockguestscard

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.bigkoo.pickerview.listener.CustomListener
import com.ixvafen.caixuninternet.R

class PublishLockGuestsCardActivityInitCustomTimePickerClosure2(val activity: PublishLockGuestsCardActivity, val targetView: AppCompatTextView) : CustomListener {
    override fun customLayout(view: View) {
        val tvClose: AppCompatTextView = view.findViewById<View>(R.id.mTvClose) as AppCompatTextView
        val tvTitle: AppCompatTextView = view.findViewById<View>(R.id.tv_title) as AppCompatTextView
        val tvConfirm: AppCompatTextView = view.findViewById<View>(R.id.tv_confirm) as AppCompatTextView
        // The branches compare view instances. If targetView is neither time field, the layout's
        // own title text stays.
        when (targetView) {
            activity.findViewById<AppCompatTextView>(R.id.mTvActivityStartTime) -> {
                tvTitle.text = "选择活动开始时间"
            }
            activity.findViewById<AppCompatTextView>(R.id.mTvActivityEndTime) -> {
                tvTitle.text = "选择活动结束时间"
            }
        }

        //确认
        tvConfirm.setOnClickListener(PublishLockGuestsCardActivityInitCustomTimePickerClosure2x1(this))

        //取消
        tvClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Does nothing while pvCustomTime is null.
                activity.pvCustomTime?.dismiss()
            }
        })
    }
}
