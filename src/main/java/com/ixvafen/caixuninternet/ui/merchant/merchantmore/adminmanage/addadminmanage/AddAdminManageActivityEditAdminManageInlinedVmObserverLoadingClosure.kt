/*
 * Reacts to the edit-admin request state. Loading shows the dialog, and Success returns through
 * backClick and then dismisses the dialog. Error shows a toast only when tips is true, then
 * dismisses.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.adminmanage.addadminmanage

import androidx.lifecycle.Observer
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState

class AddAdminManageActivityEditAdminManageInlinedVmObserverLoadingClosure<T>(private val activity: BaseActivity, private val tips: Boolean?, private val addAdminManageActivity: AddAdminManageActivity) :
        Observer<T> {
    override fun onChanged(it: T) {
        when (val state = it as VmState<*>) {
            is VmState.Loading -> {
                activity.showLoadingDialog()
            }
            is VmState.Success -> {
                // The Success payload must be a non-null String, otherwise the cast throws before
                // backClick runs; the value is not used afterwards.
                val data = state.data as String
                addAdminManageActivity.backClick()
                activity.dismissLoadingDialog()
            }
            is VmState.Error -> {
                if (tips != null && tips) {
                    activity.showToast(state.error.errorMsg)
                }
                activity.dismissLoadingDialog()
            }
        }
    }
}
