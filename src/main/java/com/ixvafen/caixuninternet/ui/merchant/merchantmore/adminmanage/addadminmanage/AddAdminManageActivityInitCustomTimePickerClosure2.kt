/*
 * Builds the custom layout of the activity's time picker. It sets the title, makes the save button
 * deliver the chosen value and then close the picker, and makes the close button dismiss without
 * delivering anything.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.adminmanage.addadminmanage

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.bigkoo.pickerview.listener.CustomListener
import com.ixvafen.caixuninternet.R

internal class AddAdminManageActivityInitCustomTimePickerClosure2(val addAdminManageActivity: AddAdminManageActivity): CustomListener {
    override fun customLayout(v: View) {
        val tvClose: AppCompatTextView = v.findViewById(R.id.mTvClose)
        val mTvTitle: AppCompatTextView = v.findViewById(R.id.tv_title)
        val m_tv_save_time: AppCompatTextView = v.findViewById(R.id.m_tv_save_time)
        mTvTitle.text = "可操作时间段"
        m_tv_save_time.setOnClickListener {
            // returnData is called before dismiss so the selection is reported while the picker is
            // still open; if pvCustomTime is null, both calls are skipped.
            addAdminManageActivity.pvCustomTime?.returnData()
            addAdminManageActivity.pvCustomTime?.dismiss()
        }
        tvClose.setOnClickListener {
            addAdminManageActivity.pvCustomTime?.dismiss()
        }
    }
}
