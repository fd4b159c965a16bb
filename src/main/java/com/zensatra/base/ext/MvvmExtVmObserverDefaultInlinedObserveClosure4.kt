/*
 * Activity observer where onComplete runs after either terminal state: on Success it follows
 * onSuccess, and on Error it follows the optional toast; Loading triggers nothing.
 */
package com.zensatra.base.ext

import androidx.lifecycle.Observer
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.state.VmState

class MvvmExtVmObserverDefaultInlinedObserveClosure4<T>(
    private val onSuccess: (Any?) -> Unit,
    private val onComplete: () -> Unit,
    private val tips: Boolean?,
    private val activity: BaseActivity,
) : Observer<T> {
    override fun onChanged(t: T) {
        // Each emitted value must be a VmState; any other value, null included, makes this cast
        // throw.
        when (val state = t as VmState<*>) {
            is VmState.Loading -> {}
            is VmState.Success -> {
                onSuccess((state.data))
                onComplete()
            }
            is VmState.Error -> {
                if (tips != null && tips)
                    showToast(activity, state.error.errorMsg)
                onComplete()
            }
        }
    }
}
