/*
 * Loads the permission menu into the activity's adapter. A Success state's list is appended to
 * mAdapter. Loading does nothing and shows no dialog, and Error shows a toast only when tips is
 * true.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.adminmanage.addadminmanage

import androidx.lifecycle.Observer
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.AdminManagePermissionMenuModel

class AddAdminManageActivityAdminManagePermissionMenuInlinedVmObserverDefaultClosure<T>(private val tips: Boolean?, private val activity: BaseActivity, private val addAdminManageActivity: AddAdminManageActivity) :
        Observer<T> {
    override fun onChanged(it: T) {
        when (val state = it as VmState<*>) {
            is VmState.Loading -> {

            }
            is VmState.Success -> {
                // The list cast is unchecked, so elements are not verified until they are used.
                // addData appends, so each Success emission adds the entries again, and a null
                // mAdapter skips the add.
                val data = state.data as List<AdminManagePermissionMenuModel>
                addAdminManageActivity.mAdapter?.addData(data)
            }
            is VmState.Error -> {
                if (tips != null && tips) {
                    activity.showToast(state.error.errorMsg)
                }
            }
        }
    }
}
