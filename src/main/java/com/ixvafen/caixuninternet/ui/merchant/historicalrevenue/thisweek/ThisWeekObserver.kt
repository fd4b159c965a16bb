/*
 * Turns each VmState emitted for the weekly revenue request into UI changes. Loading opens the
 * host's dialog, success fills the week fragment, and an error optionally shows a toast. Both
 * success and error close the dialog.
 */
package com.ixvafen.caixuninternet.ui.merchant.historicalrevenue.thisweek

import androidx.lifecycle.Observer

import com.zensatra.base.ext.showToast
import com.zensatra.base.fragment.BaseFragment
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.HistoryIncomeModel

/**
 * The base fragment controls the dialog and the toast, and weekFragment receives the data.
 * ThisWeekFragment passes itself as both.
 */
class ThisWeekObserver<T>(private val fragment: BaseFragment,private val tips: Boolean?,private val weekFragment: ThisWeekFragment) : Observer<T> {
    override fun onChanged(it: T?) {
        when (it) {
            is VmState.Loading -> {
                fragment.showLoadingDialog()
            }
            is VmState.Success<*> -> {
                // The unchecked cast throws if a success carries any other type.
                val data = it.data as HistoryIncomeModel
                weekFragment.mAdapter?.setList(data.orderList)
                weekFragment.setData(data)
                fragment.dismissLoadingDialog()
            }
            is VmState.Error -> {
                // The toast appears only when tips is true. False or null stays silent.
                if (tips == true) fragment.context?.showToast(it.error.errorMsg)
                fragment.dismissLoadingDialog()
            }
        }
    }
}
