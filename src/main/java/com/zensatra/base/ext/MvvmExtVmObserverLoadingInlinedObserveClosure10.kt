/*
 * Drives an activity's loading dialog from VmState: Loading shows it, and both Success and Error
 * dismiss it before any callback runs. Error then optionally toasts and passes the code to
 * onError, and both terminal paths end with onComplete.
 */
package com.zensatra.base.ext

import androidx.lifecycle.Observer
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.state.VmState

class MvvmExtVmObserverLoadingInlinedObserveClosure10<T>(
    private val activity: BaseActivity,
    private val onSuccess: (Any?) -> Unit,
    private val onComplete: () -> Unit,
    private val tips: Boolean?,
    private val onError: (String?) -> Unit,
) : Observer<T> {
    override fun onChanged(t: T) {
        when (val state = t as VmState<*>) {
            is VmState.Loading -> activity.showLoadingDialog()
            is VmState.Success -> {
                // Because the dialog is dismissed first, onSuccess already runs with the dialog
                // gone.
                activity.dismissLoadingDialog()
                onSuccess((state.data))
                onComplete()
            }
            is VmState.Error -> {
                activity.dismissLoadingDialog()
                if (tips != null && tips) showToast(activity, state.error.errorMsg)
                onError("${state.error.errorCode}")
                onComplete()
            }
        }
    }
}
