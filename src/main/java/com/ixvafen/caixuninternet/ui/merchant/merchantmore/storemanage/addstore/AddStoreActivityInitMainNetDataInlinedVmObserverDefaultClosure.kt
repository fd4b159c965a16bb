/*
 * Observes the result of a submit request on AddStoreActivity and reacts to each VmState. Success
 * shows a toast and leaves the screen through backClick. Error shows the message only when tips is
 * true. Loading does nothing.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.storemanage.addstore

import androidx.lifecycle.Observer
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState

class AddStoreActivityInitMainNetDataInlinedVmObserverDefaultClosure<T> constructor(
    private val tips: Boolean?,
    private val baseActivity: BaseActivity?,
    private val addStoreActivity: AddStoreActivity
) : Observer<T> {
    override fun onChanged(o: T) {
        // The cast is unchecked for the generic argument, so a value that is not a VmState throws
        // ClassCastException here.
        when (val state = o as VmState<String>) {
            is VmState.Loading -> {
            }
            is VmState.Success<String> -> {
                showToast(addStoreActivity,"提交成功")
                addStoreActivity.backClick()
            }
            is VmState.Error -> {
                // When tips is true, baseActivity must be non-null because of the !!.
                if (tips == true) showToast(baseActivity!!, state.error.errorMsg)
            }
        }
    }
}
