/*
 * Turns paged discount-list state into UI changes. Loading opens the shared loading dialog. On
 * success, the PageList is kept in mDiscountListModel and its list is handed to mAdapter. Both
 * success and error close the dialog, and an error toasts only when tips is true.
 */
package com.ixvafen.caixuninternet.ui.discount

import androidx.lifecycle.Observer

import com.zensatra.base.entity.PageList
import com.zensatra.base.fragment.BaseFragment
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.DiscountListModel

class DiscountFragmentInitMainNetDataInlinedVmObserverLoadingClosure<T>(
    private val baseFragment: BaseFragment,
    private val tips: Boolean?,
    private val discountFragment: DiscountFragment
) : Observer<T> {
    override fun onChanged(it: T) {
        when (it) {
            is VmState.Loading -> {
                // The dialog stays open until a Success or Error follows.
                baseFragment.showLoadingDialog()
            }
            is VmState.Success<*> -> {
                (it.data as PageList<DiscountListModel>).let { data ->
                    discountFragment.mDiscountListModel = data
                    // If mAdapter is still null, the page is kept in mDiscountListModel but not
                    // shown.
                    discountFragment.mAdapter?.setList(data.list)
                }
                baseFragment.dismissLoadingDialog()
            }
            is VmState.Error -> {
                // The toast depends on tips, but the dialog is dismissed either way.
                if (tips == true) baseFragment.context?.showToast(it.error.errorMsg)
                baseFragment.dismissLoadingDialog()
            }
        }
    }
}
