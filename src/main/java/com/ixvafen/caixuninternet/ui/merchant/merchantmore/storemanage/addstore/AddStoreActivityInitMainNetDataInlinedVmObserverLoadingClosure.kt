/*
 * Observes a shop-details request for AddStoreActivity. Loading shows the loading dialog, and both
 * Success and Error dismiss it. On Success, the shop's status string decides the boolean that is
 * passed to setShopData. On Error, the message is shown only when tips is true.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.storemanage.addstore

import androidx.lifecycle.Observer
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.ShopDetailsModel

class AddStoreActivityInitMainNetDataInlinedVmObserverLoadingClosure<T> constructor(
    private val baseActivity: BaseActivity,
    private val tips: Boolean?,
    private val addStoreActivity: AddStoreActivity
) : Observer<T> {
    override fun onChanged(o: T) {
        when (val state = o as VmState<ShopDetailsModel>) {
            is VmState.Loading -> {
                baseActivity.showLoadingDialog()
            }
            is VmState.Success<ShopDetailsModel> -> {
                // In the mapping, "10" and "40" pass true, while "0", "30" and "99" pass false.
                // Any other status skips setShopData, and the dialog is still dismissed. For
                // example, status "40" calls setShopData(data, true).
                when(state.data.status){
                    "0"->{addStoreActivity.setShopData(state.data,false)}
                    "10"->{addStoreActivity.setShopData(state.data,true)}
                    "30"->{addStoreActivity.setShopData(state.data,false)}
                    "40"->{addStoreActivity.setShopData(state.data,true)}
                    "99"->{addStoreActivity.setShopData(state.data,false)}
                }
                baseActivity.dismissLoadingDialog()
            }
            is VmState.Error -> {
                if (tips == true) showToast(baseActivity, state.error.errorMsg)
                baseActivity.dismissLoadingDialog()
            }
        }
    }
}
