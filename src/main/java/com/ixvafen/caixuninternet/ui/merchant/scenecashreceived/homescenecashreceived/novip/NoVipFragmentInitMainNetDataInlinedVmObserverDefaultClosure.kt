/*
 * Observes view-model state for the cashier product list and updates a NoVipFragment to match. A
 * success result switches between an "add goods" panel and a goods panel, depending on whether any
 * categories came back. When categories exist, it fills the category adapter and shows the first
 * category as the default selection. An error shows a toast only when tips is true, and a loading
 * state changes nothing.
 */
package com.ixvafen.caixuninternet.ui.merchant.scenecashreceived.homescenecashreceived.novip

import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer

import com.zensatra.base.ext.showToast
import com.zensatra.base.fragment.BaseFragment
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.CashierListModel

/**
 * tips controls whether errors are shown as toasts, fragment supplies the context for the toast,
 * and noVipFragment owns the views and adapters being updated.
 */
class NoVipFragmentInitMainNetDataInlinedVmObserverDefaultClosure<T>(
    private val tips: Boolean?,
    private val fragment: BaseFragment,
    private val noVipFragment: NoVipFragment
) : Observer<T> {

    override fun onChanged(t: T) {
        when (t) {
            is VmState.Loading -> {
            }
            is VmState.Success<*> -> {
                // Assumes every success payload is a CashierListModel; any other data type throws
                // a ClassCastException here.
                val model = t.data as CashierListModel
                // requireView throws if the fragment has no view, so this observer must only
                // receive values while the view exists. The empty branch leaves both adapters
                // unchanged, so they keep any earlier list.
                if (model.productCategoryList.isEmpty()) {
                    noVipFragment.requireView().findViewById<LinearLayout>(R.id.ll_add_goods).visibility = View.VISIBLE
                    noVipFragment.requireView().findViewById<LinearLayout>(R.id.ll_goods).visibility = View.GONE
                }else{
                    noVipFragment.requireView().findViewById<LinearLayout>(R.id.ll_goods).visibility = View.VISIBLE
                    noVipFragment.requireView().findViewById<LinearLayout>(R.id.ll_add_goods).visibility = View.GONE
                    noVipFragment.mCategoryAdapter.setList(model.productCategoryList)
                    if (model.productCategoryList.isNotEmpty()) {
                        // The first category becomes the default: categories [A, B] show A's name
                        // and A's products.
                        noVipFragment.requireView().findViewById<AppCompatTextView>(R.id.mTvSetMealName).text = model.productCategoryList[0].name
                        noVipFragment.mNoVipGoodsListAdapter.setList(model.productCategoryList[0].productList)
                    }
                }
            }
            is VmState.Error -> {
                // A null or false tips skips the toast, and a detached fragment with no context
                // also skips it through the safe call.
                if (tips == true) {
                    this@NoVipFragmentInitMainNetDataInlinedVmObserverDefaultClosure.fragment.context?.showToast(t.error.errorMsg)
                }
                t.error.errorCode.toString()
            }
        }
    }
}
