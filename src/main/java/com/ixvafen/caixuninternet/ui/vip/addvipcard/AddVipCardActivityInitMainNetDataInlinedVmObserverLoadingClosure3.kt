/*
 * Observes the request that loads an existing member card. Loading shows the wait dialog; Success
 * hands the VipManageListModel to getEditVipCardInfo; Error clears the dialog and shows a toast
 * only when tips is true.
 */
package com.ixvafen.caixuninternet.ui.vip.addvipcard

import androidx.lifecycle.Observer
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.VipManageListModel

class AddVipCardActivityInitMainNetDataInlinedVmObserverLoadingClosure3<T>(private val activity: BaseActivity, private val tips: Boolean?,private val cardActivity: AddVipCardActivity) : Observer<T> {

    override fun onChanged(t: T) {
        when (val state = t as VmState<*>?) {
            is VmState.Loading -> {
                //弹出等待框
                activity.showLoadingDialog()
            }
            is VmState.Success -> {
                val result = state.data as VipManageListModel
                // Unlike the add, edit and delete observers, this branch neither shows a toast nor
                // closes the screen; the data only reaches getEditVipCardInfo.
                cardActivity.getEditVipCardInfo(result)
                activity.dismissLoadingDialog()
            }
            is VmState.Error -> {
                if (tips == true)
                    showToast(activity, state.error.errorMsg)
                activity.dismissLoadingDialog()
            }
            null -> {}
        }
    }
}
