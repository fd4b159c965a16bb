/*
 * Shows a details screen whose list is filled in initView with ten empty-string rows through its
 * adapter; no other hook loads data, clicks do nothing and the title is a fixed string.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.incomeandexpenditure.incomeandexpendituredetails

import android.view.View
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.IncomeAndExpenditureDetailsAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import kotlinx.android.synthetic.main.activity_income_and_expenditure_details.*

class IncomeAndExpenditureDetailsActivity : MyBaseActivity() {

    private var mAdapter: IncomeAndExpenditureDetailsAdapter? = null

    override fun initViewModel() {
    }

    override fun initView() {
        mAdapter = IncomeAndExpenditureDetailsAdapter()
        // Ten blank entries give the adapter rows to render; the count is fixed and not tied to
        // any data.
        repeat(10){
            mAdapter?.addData("")
        }
        mRecyclerView.adapter = mAdapter
    }

    override fun initData() {

    }

    override fun onClick(v: View) {
    }

    override fun getChildTitle(): String {
        return "标题"
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_income_and_expenditure_details
    }

    override fun initMainNetData() {
    }
}
