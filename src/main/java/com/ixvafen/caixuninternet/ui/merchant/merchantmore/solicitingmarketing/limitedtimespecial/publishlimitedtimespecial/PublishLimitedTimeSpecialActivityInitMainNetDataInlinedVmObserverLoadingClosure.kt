/*
 * Reacts to the states of the publish request. While loading it shows a dialog; on success it
 * shows a toast, leaves the screen through backClick and hides the dialog.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.limitedtimespecial.publishlimitedtimespecial

import androidx.lifecycle.Observer

import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState

class PublishLimitedTimeSpecialActivityInitMainNetDataInlinedVmObserverLoadingClosure<T>(private val baseActivity: BaseActivity, private val tips: Boolean?, private val owner: PublishLimitedTimeSpecialActivity) :
    Observer<T> {
    override fun onChanged(data: T) {
        // Every value is cast to VmState, so a LiveData of any other type throws here.
        when (val state = data as VmState<*>) {
            is VmState.Loading -> {
                baseActivity.showLoadingDialog()
            }
            is VmState.Success -> {
                val success = state.data as String?

                showToast(owner, "发布成功")

                owner.backClick()

                baseActivity.dismissLoadingDialog()
            }
            is VmState.Error -> {
                // The error toast shows only when tips is true; null or false stays silent, and
                // the dialog is hidden either way.
                if (tips != null) {
                    if (tips) {
                        showToast(baseActivity, state.error.errorMsg)
                    }
                }
                baseActivity.dismissLoadingDialog()
            }
        }
    }
}
