/*
 * Drives the stop fragment's list from the request's state: a loading dialog while the request is
 * pending, the returned page's items put into its adapter on success, and an optional toast on
 * error.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.limitedtimespecial.stop

import androidx.lifecycle.Observer

import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.showToast
import com.zensatra.base.fragment.BaseFragment
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.LimitedTimeSpecialListModel

class LimitedTimeSpecialLoadingObserver<T>(private val fragment: BaseFragment, private val tips: Boolean?, private val owner: LimitedTimeSpecialStopFragment) :
    Observer<T> {
    override fun onChanged(data: T) {
        when (val state = data as VmState<*>) {
            is VmState.Loading -> {
                fragment.showLoadingDialog()
            }
            is VmState.Success -> {
                // Only PageList is checked at runtime, so Success data of another type throws
                // ClassCastException.
                val success = state.data as PageList<LimitedTimeSpecialListModel>

                // setList replaces the adapter's contents; nothing is set if mAdapter is still
                // null.
                owner.mAdapter?.setList(success.list)

                fragment.dismissLoadingDialog()
            }
            is VmState.Error -> {
                if (tips != null) {
                    if (tips) {
                        // No toast is shown when the fragment is detached and context is null.
                        fragment.context?.run {
                            showToast(this, state.error.errorMsg)
                        }
                    }
                }
                fragment.dismissLoadingDialog()
            }
        }
    }
}
