/*
 * Sets up the custom layout of the validity-period options picker, giving it a title and wiring
 * confirm and close to activity.pvNoLinkOptions.
 */
package com.ixvafen.caixuninternet.ui.vip.addvipcard

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.bigkoo.pickerview.listener.CustomListener
import com.ixvafen.caixuninternet.R

internal class AddVipCardActivityInitNoLinkOptionsPickerClosure2(private val activity: AddVipCardActivity) : CustomListener{

    override fun customLayout(v: View) {
        val tvTitle: AppCompatTextView = v.findViewById(R.id.tv_title)
        tvTitle.text = "请选择有效期限"
        v.findViewById<AppCompatTextView>(R.id.mBtnConfirm).setOnClickListener {
            // The !! asserts that pvNoLinkOptions is set by the time either button is tapped;
            // returnData comes before dismiss so the selection is passed on first.
            activity.pvNoLinkOptions!!.returnData()
            activity.pvNoLinkOptions!!.dismiss()
        }
        //有效期限弹框的取消
        v.findViewById<AppCompatTextView>(R.id.mTvClose).setOnClickListener {
            activity.pvNoLinkOptions!!.dismiss()
        }
    }
}
