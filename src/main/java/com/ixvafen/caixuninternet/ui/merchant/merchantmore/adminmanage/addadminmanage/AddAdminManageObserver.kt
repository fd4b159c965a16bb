/*
 * Turns VmState values from the add-administrator request into UI changes: a loading dialog while
 * the request runs, leaving the screen through the host on success, and an optional toast on
 * error.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.adminmanage.addadminmanage

import androidx.lifecycle.Observer
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState

class AddAdminManageObserver<T>(
    private val activity: BaseActivity,
    private val tips: Boolean?,
    private val host: AddAdminManageActivity)
    : Observer<T> {

    override fun onChanged(t: T) {
        // Unchecked cast: every value the observer receives is treated as a VmState.
        val state = t as VmState<String>
        when (state) {
            is VmState.Loading -> {
                activity.showLoadingDialog()
            }

            is VmState.Success -> {
                // backClick runs before the dialog is dismissed.
                host.backClick()
                activity.dismissLoadingDialog()
            }
            is VmState.Error -> {
                // The toast appears only when tips is true; null or false just closes the dialog.
                if (tips != null && tips) {
                    activity.showToast(state.error.errorMsg)
                }
                activity.dismissLoadingDialog()
            }
            else -> {
            }
        }
    }

}
