/*
 * Observer for a VmState emitted to the merchant screen. On success it turns the
 * AdminManageDetailsInfoModel into JSON and saves it through ShareManager under "adminManageInfo".
 * On error it can show a toast. Loading states are ignored.
 */
package com.ixvafen.caixuninternet.ui.merchant

import androidx.lifecycle.Observer
import com.zensatra.base.common.toJsonString
import com.zensatra.base.ext.showToast
import com.zensatra.base.fragment.BaseFragment
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.AdminManageDetailsInfoModel
import com.ixvafen.caixuninternet.other.ShareManager

class MerchantFragmentInitMainNetDataInlinedVmObserverDefaultClosure2<T>(
    private val tips: Boolean?,
    private val fragment: BaseFragment,
    private val merchantFragment: MerchantFragment
) :
    Observer<T> {
    override fun onChanged(t: T) {
        // The cast assumes every emitted value is a VmState; any other type throws
        // ClassCastException before the when runs.
        when (val vmState = t as VmState<*>) {
            is VmState.Loading -> {
            }
            is VmState.Success<*> -> {
                // The payload is cast to AdminManageDetailsInfoModel, so a different payload type
                // fails here before anything is saved.
                val adminManageDetailsInfoModel = vmState.data as AdminManageDetailsInfoModel
                ShareManager.getInstance(merchantFragment.context)
                    .setParam("adminManageInfo",adminManageDetailsInfoModel.toJsonString(),"adminManageInfo")
            }
            is VmState.Error -> {
                // tips is nullable, so only an explicit true shows the message; null and false
                // stay silent.
                if (tips == true) {
                    fragment.context?.showToast(vmState.error.errorMsg)
                }
                vmState.error.errorCode.toString()
            }
        }
    }
}
