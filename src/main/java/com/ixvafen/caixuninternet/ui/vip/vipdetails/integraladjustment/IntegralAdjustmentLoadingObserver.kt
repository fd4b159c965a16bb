/*
 * Drives the loading dialog from a VmState stream. Loading shows it. Success closes the owning
 * adjustment screen and hides it. Error hides it and shows the error message only when tips is
 * true. Other values are ignored.
 */
package com.ixvafen.caixuninternet.ui.vip.vipdetails.integraladjustment

import androidx.lifecycle.Observer

import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState

class IntegralAdjustmentLoadingObserver<T>(
    private val activity: BaseActivity,
    private val tips: Boolean? = true,
    private val owner: IntegralAdjustmentActivity
) : Observer<T> {
    override fun onChanged(t: T) {
        when (t) {
            is VmState.Loading -> activity.showLoadingDialog()
            is VmState.Success<*> -> {
                val result = t.data as String
                owner.backClick()
                activity.dismissLoadingDialog()
            }
            is VmState.Error -> {
                // tips is nullable, so null behaves like false here.
                if (tips == true)
                    activity.showToast(t.error.errorMsg)
                activity.dismissLoadingDialog()
            }
        }
    }


}
