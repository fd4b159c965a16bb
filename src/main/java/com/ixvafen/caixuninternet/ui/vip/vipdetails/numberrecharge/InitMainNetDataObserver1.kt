/*
 * Observes a VmState stream carrying a String result. Loading and success trigger no visible
 * action, and a failure can optionally show its error message as a toast.
 */
package com.ixvafen.caixuninternet.ui.vip.vipdetails.numberrecharge

import androidx.lifecycle.Observer
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState

class InitMainNetDataObserver1<T>(
    private val tips: Boolean?,
    private val activity: BaseActivity?
) : Observer<T> {
    override fun onChanged(it: T) {
        when (it) {
            is VmState.Loading -> {
            }
            is VmState.Success<*> -> {
                val state: VmState.Success<String> =
                    it as VmState.Success<String>
            }
            is VmState.Error -> {
                // A null tips counts as false, so the toast appears only when tips is exactly
                // true, and activity must then be non-null.
                if (tips == true) {
                    activity!!.showToast(
                        (it as VmState.Error).error.errorMsg
                    )
                }
            }
        }
    }
}
