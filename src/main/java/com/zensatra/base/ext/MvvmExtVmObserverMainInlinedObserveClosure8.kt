/*
 * Fragment page-layout observer with completion: it switches among loading, success and error
 * layouts by VmState and guards the loading and error layouts with a baseViewStatus check. It
 * calls onComplete after every Success or Error but never after Loading.
 */
package com.zensatra.base.ext

import androidx.lifecycle.Observer
import com.zensatra.base.fragment.BaseFragment
import com.zensatra.base.state.EBaseViewStatus
import com.zensatra.base.state.VmState

class MvvmExtVmObserverMainInlinedObserveClosure8<T>(
    private val fragment: BaseFragment,
    private val onSuccess: (Any?) -> Unit,
    private val onComplete: () -> Unit,
    private val tips: Boolean?,
) : Observer<T> {
    override fun onChanged(t: T) {
        when (val state = t as VmState<*>) {
            is VmState.Loading -> {
                // Example: if baseViewStatus is already SUCCESS, a refresh that emits Loading and
                // then Error keeps the success layout; only the optional toast reports the
                // failure.
                if (fragment.baseViewStatus != EBaseViewStatus.SUCCESS) {
                    fragment.showLoadingLayout()
                }
            }
            is VmState.Success -> {
                onSuccess((state.data))
                fragment.showSuccessLayout()
                onComplete()
            }
            is VmState.Error -> {
                if (tips != null && tips) fragment.context?.run { showToast(this, state.error.errorMsg) }
                if (fragment.baseViewStatus != EBaseViewStatus.SUCCESS) {
                    fragment.showErrorLayout(state.error.errorMsg)
                }
                onComplete()
            }
        }
    }
}
