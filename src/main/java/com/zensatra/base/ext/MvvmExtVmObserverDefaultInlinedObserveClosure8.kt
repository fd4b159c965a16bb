/*
 * Fragment observer with three callbacks: Success calls onSuccess and then onComplete, while Error
 * optionally toasts, reports the code through onError and then calls onComplete; Loading is a
 * no-op.
 */
package com.zensatra.base.ext

import androidx.lifecycle.Observer
import com.zensatra.base.fragment.BaseFragment
import com.zensatra.base.state.VmState

class MvvmExtVmObserverDefaultInlinedObserveClosure8<T>(
    private val onSuccess: (Any?) -> Unit,
    private val onComplete: () -> Unit,
    private val tips: Boolean?,
    private val fragment: BaseFragment,
    private val onError: (String?) -> Unit,
) : Observer<T> {
    override fun onChanged(t: T) {
        when (val state = t as VmState<*>) {
            is VmState.Loading -> {}
            is VmState.Success -> {
                onSuccess((state.data))
                onComplete()
            }
            is VmState.Error -> {
                if (tips != null && tips) fragment.context?.run { showToast(this, state.error.errorMsg) }
                // The template always yields a non-null String, so onError never sees null; an
                // errorCode of 404 arrives as "404".
                onError("${state.error.errorCode}")
                onComplete()
            }
        }
    }
}
