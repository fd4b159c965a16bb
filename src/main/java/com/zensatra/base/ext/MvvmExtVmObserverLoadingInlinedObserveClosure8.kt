/*
 * Fragment loading-dialog observer with completion: Loading shows the dialog, and both Success and
 * Error dismiss it and then call onComplete. On Success, onSuccess runs first; on Error, an
 * optional toast comes first.
 */
package com.zensatra.base.ext

import androidx.lifecycle.Observer
import com.zensatra.base.fragment.BaseFragment
import com.zensatra.base.state.VmState

class MvvmExtVmObserverLoadingInlinedObserveClosure8<T>(
    private val fragment: BaseFragment,
    private val onSuccess: (Any?) -> Unit,
    private val onComplete: () -> Unit,
    private val tips: Boolean?,
) : Observer<T> {
    override fun onChanged(t: T) {
        // The value must be a VmState; any other value, null included, fails this cast.
        when (val state = t as VmState<*>) {
            is VmState.Loading -> fragment.showLoadingDialog()
            is VmState.Success -> {
                onSuccess((state.data))
                fragment.dismissLoadingDialog()
                onComplete()
            }
            is VmState.Error -> {
                if (tips != null && tips) fragment.context?.run { showToast(this, state.error.errorMsg) }
                fragment.dismissLoadingDialog()
                onComplete()
            }
        }
    }
}
