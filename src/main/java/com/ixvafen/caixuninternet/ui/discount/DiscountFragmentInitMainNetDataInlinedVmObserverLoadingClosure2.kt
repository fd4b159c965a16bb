/*
 * Handles the discount-tag list state with the same loading-dialog pattern as the list observer.
 * The dialog opens on Loading and closes on Success or Error. On success, the tags are stored in
 * tagModel and shown through mTagAdapter. An error toasts only when tips is true.
 */
package com.ixvafen.caixuninternet.ui.discount

import androidx.lifecycle.Observer

import com.zensatra.base.ext.showToast
import com.zensatra.base.fragment.BaseFragment
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.DiscountTagModel

class DiscountFragmentInitMainNetDataInlinedVmObserverLoadingClosure2<T>(
    private val baseFragment: BaseFragment,
    private val tips: Boolean?,
    private val discountFragment: DiscountFragment
) : Observer<T> {
    override fun onChanged(it: T) {
        when (it) {
            is VmState.Loading -> {
                baseFragment.showLoadingDialog()
            }
            is VmState.Success<*> -> {
                (it.data as List<DiscountTagModel>).let { data ->
                    discountFragment.tagModel = data
                    // toMutableList makes a new list, so tagModel and the adapter's list are
                    // separate objects.
                    discountFragment.mTagAdapter?.setList(data.toMutableList())
                }
                baseFragment.dismissLoadingDialog()
            }
            is VmState.Error -> {
                if (tips == true) baseFragment.context?.showToast(it.error.errorMsg)
                // The dialog closes even on error, so a failed request does not leave it open.
                baseFragment.dismissLoadingDialog()
            }
        }
    }
}
