/*
 * Observes the VmState results of the publish request. Loading shows the dialog. Success posts the
 * "updateLockCardList" bus event, closes the publish screen and hides the dialog. Error hides the
 * dialog, and shows a toast only when tips is exactly true.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.lockguestscard.publishlockguestscard

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.BusUtils
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState

class PublishLockGuestsCardActivityInitMainNetDataInlinedVmObserverLoadingClosure<T>(val activity: BaseActivity, val tips: Boolean?, val publishActivity: PublishLockGuestsCardActivity) : Observer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: T) {
        // The cast assumes every emitted value is a VmState, and any other value throws
        // ClassCastException.
        when (val data = value as VmState<T>) {
            is VmState.Loading -> {
                activity.showLoadingDialog()
            }
            is VmState.Success -> {
                BusUtils.post("updateLockCardList")
                publishActivity.backClick()
                activity.dismissLoadingDialog()
            }
            is VmState.Error -> {
                if (tips == true) {
                    activity.showToast(data.error.errorMsg)
                }
                activity.dismissLoadingDialog()
            }
        }
    }
}
