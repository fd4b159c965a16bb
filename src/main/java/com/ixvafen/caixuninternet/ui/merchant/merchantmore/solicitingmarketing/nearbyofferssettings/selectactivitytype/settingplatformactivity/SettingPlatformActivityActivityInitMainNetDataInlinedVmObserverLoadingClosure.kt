/*
 * Observes VmState emissions and maps them to dialog and navigation steps. Loading shows the
 * loading dialog. Success shows a toast, calls the owner's backClick and dismisses the dialog.
 * Error shows a toast with the error message only when tips is true, then dismisses the dialog.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.selectactivitytype.settingplatformactivity

import androidx.lifecycle.Observer
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState

class SettingPlatformActivityActivityInitMainNetDataInlinedVmObserverLoadingClosure<T>(private val activity: BaseActivity,
                         private val tips:Boolean?,
                         private val owner:SettingPlatformActivityActivity
) :Observer<T> {
    override fun onChanged(t: T) {
        // A null emission matches the empty branch and does nothing, while a value that is not a
        // VmState throws on the cast.
        when(val state = t as VmState<*>?){
            is VmState.Loading ->{
                activity.showLoadingDialog()
            }
            is VmState.Success ->{
                showToast(owner,"发布成功")
                // backClick is called before the loading dialog is dismissed.
                owner.backClick()
                activity.dismissLoadingDialog()
            }
            is VmState.Error ->{
                // Comparing with true treats a null tips the same as false.
                if(tips == true){
                    showToast(activity,state.error.errorMsg)
                }
                activity.dismissLoadingDialog()
            }
            null -> {}
        }
    }
}
