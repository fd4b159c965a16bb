/*
 * Shows the set-meal section of the number-recharge screen. Tapping the ll_select_set_meal row
 * opens SelectSetMealActivity. Every other lifecycle hook is empty, so the fragment loads no data
 * itself.
 */
package com.ixvafen.caixuninternet.ui.vip.vipdetails.numberrecharge.setmeal

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.vip.vipdetails.numberrecharge.setmeal.selectsetmeal.SelectSetMealActivity

class NumberRechargeSetMealFragment : MyBaseFragment() {
    companion object {
        fun newInstance(): NumberRechargeSetMealFragment {
            return NumberRechargeSetMealFragment()
        }
    }

    override fun initView() {
        // requireView() throws if the fragment has no view yet. This works only because initView
        // is called after the layout from getLayoutID has been inflated.
        setViewsOnClickListener(requireView().findViewById<LinearLayout>(R.id.ll_select_set_meal))
    }

    override fun onClick(v: View) {
        // The clicked view is ignored, so any view registered through initView starts
        // SelectSetMealActivity. activity?.let does nothing when the fragment is not attached.
        activity?.let { it.startActivity(Intent(it, SelectSetMealActivity::class.java).putExtras()) }
    }

    override fun initData() {
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_number_recharge_set_meal
    }

    override fun initLazyData() {
    }

    override fun initMainNetData() {
    }

    override fun initViewModel() {
    }
}
