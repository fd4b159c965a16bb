/*
 * Shows a grid of income icon names that the user can pick from when adding a category. The names
 * come from the life_income_icon string array, minus its last entry, and are loaded into an
 * AddIncomeClassAdapter attached to mRecyclerView. This activity is registered as the adapter's
 * item click listener.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.incomeandexpenditure.income.addincomeclass

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.AddIncomeClassAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import kotlinx.android.synthetic.main.activity_add_income_class.*

class AddIncomeClassActivity : MyBaseActivity(), OnItemClickListener {
    private var mAdapter: AddIncomeClassAdapter? = null

    override fun getLayoutID(): Int {
        return R.layout.activity_add_income_class
    }

    override fun getChildTitle(): String {
        return "添加分类"
    }

    override fun initView() {
        mAdapter = AddIncomeClassAdapter()
        mAdapter?.setOnItemClickListener(this)
        var arr: MutableList<String>? = resources?.getStringArray(R.array.life_income_icon)?.toMutableList()
        // the last icon entry is left out of the selectable list
        arr?.removeAt(arr.size - 1)
        // The !! throws a NullPointerException if resources or the string array lookup gives null,
        // so this screen needs the life_income_icon array to exist.
        mAdapter?.addData(arr!!)
        mRecyclerView.adapter = mAdapter
    }

    override fun initData() {
    }

    override fun initViewModel() {
    }

    override fun initMainNetData() {
    }

    override fun onClick(v: View) {
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }
}
