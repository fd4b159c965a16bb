/*
 * Observes the category-list VmState and, on success, appends the loaded CategoryListModel to the
 * category adapter of the given NumberRechargeActivity. A failure optionally shows its message as
 * a toast.
 */
package com.ixvafen.caixuninternet.ui.vip.vipdetails.numberrecharge

import androidx.lifecycle.Observer
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.CategoryListModel

class InitMainNetDataObserver2<T>(
    private val tips: Boolean?,
    private val activity: BaseActivity?,
    private val rechargeActivity: NumberRechargeActivity
) : Observer<T> {
    override fun onChanged(it: T) {
        when (it) {
            is VmState.Loading -> {
            }
            is VmState.Success<*> -> {
                val state: VmState.Success<CategoryListModel> =
                    it as VmState.Success<CategoryListModel>

                // addData appends rather than replaces, so each success emission adds another
                // entry. mCategoryAdapter must already be set by initView before data arrives.
                rechargeActivity.mCategoryAdapter.addData(state.data)
            }
            is VmState.Error -> {
                // The toast is shown only when tips is exactly true, with null treated as false.
                if (tips == true) {
                    activity!!.showToast(
                        (it as VmState.Error).error.errorMsg
                    )
                }
            }
        }
    }
}
