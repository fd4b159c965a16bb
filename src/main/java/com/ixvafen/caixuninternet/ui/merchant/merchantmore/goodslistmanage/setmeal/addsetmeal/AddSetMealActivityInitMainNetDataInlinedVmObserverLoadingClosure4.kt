/*
 * Drives the host activity's loading dialog from a stream of VmState values. Loading shows the
 * dialog, while Success and Error dismiss it, and Error first shows the error message as a toast
 * when tips is true.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.setmeal.addsetmeal

import androidx.lifecycle.Observer

import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.SetMealModel

class AddSetMealActivityInitMainNetDataInlinedVmObserverLoadingClosure4<T> constructor(
    private val activity: BaseActivity,
    private val tips: Boolean?
) :
    Observer<T> {

    override fun onChanged(vmState: T) {
        // Every emitted value must be a VmState, or this cast throws ClassCastException.
        when (val state = vmState as VmState<*>) {
            is VmState.Loading -> {
                activity.showLoadingDialog()
            }
            is VmState.Success -> {
                val setMealModel = state.data as SetMealModel
                activity.dismissLoadingDialog()
            }
            is VmState.Error -> {
                // A null tips is treated like false, so no toast appears.
                if (tips == true) {
                    activity.showToast(state.error.errorMsg)
                }
                activity.dismissLoadingDialog()
            }
        }
    }


}
