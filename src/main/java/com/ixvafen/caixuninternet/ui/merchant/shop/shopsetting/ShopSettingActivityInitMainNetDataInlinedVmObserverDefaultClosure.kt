/*
 * Observer that expects each value to be a VmState: it does nothing on loading or success, and on
 * error shows the error message as a toast only when tips is exactly true.
 */
package com.ixvafen.caixuninternet.ui.merchant.shop.shopsetting

import androidx.lifecycle.Observer
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState

class ShopSettingActivityInitMainNetDataInlinedVmObserverDefaultClosure<T>(private val tips: Boolean?, private val activity: BaseActivity?) : Observer<T> {
    override fun onChanged(t: T) {
        // Any value that is not a VmState fails this cast with a ClassCastException.
        when (val state = t as VmState<*>) {
            is VmState.Loading -> {}
            is VmState.Success -> {
                val data = state.data as String
            }
            is VmState.Error -> {
                // A null tips counts as false here; when tips is true, activity must be non-null
                // or the !! throws.
                if (tips == true) activity!!.showToast(state.error.errorMsg)
            }
        }
    }
}
