/*
 * Shows a list of entries with a date picker and a way into the category-adding screen. initView
 * creates the adapter, sends row clicks and the date and add-category clicks to this fragment, and
 * fills the list with ten rows, each an empty string. After that, onClick handles the two views
 * and onItemClick handles the rows. The data and load hooks do nothing here.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.incomeandexpenditure

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.startActivity
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.IncomeAndExpenditureAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.dialog.VerticalDateDialog
import com.ixvafen.caixuninternet.ui.lifenotes.incomeandexpenditure.addcategory.AddCategoryActivity
import com.ixvafen.caixuninternet.ui.lifenotes.incomeandexpenditure.incomeandexpendituredetails.IncomeAndExpenditureDetailsActivity
import kotlinx.android.synthetic.main.fragment_income_and_expenditure.*

/**
 * 收支明细
 */
class IncomeAndExpenditureFragment : MyBaseFragment(), OnItemClickListener {
    // Created in initView and null until then, so every use goes through safe calls.
    private var mAdapter: IncomeAndExpenditureAdapter? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            // The string the dialog passes back is written unchanged into mTvDate, so the label
            // shows the dialog's format.
            mTvDate.id -> {
                VerticalDateDialog.Builder(context)
                    .setOnSelect(object : VerticalDateDialog.OnSelect {
                        override fun onSelect(date: String?) {
                            mTvDate.text = date
                        }

                    })
                    .show()
            }

            mAddCategory.id -> {
                startActivity<AddCategoryActivity>()
            }
        }
    }

    // The adapter, view and position are not used, so every row opens the same details screen with
    // no extras.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        startActivity<IncomeAndExpenditureDetailsActivity>()
    }

    companion object {
        fun newInstance(): IncomeAndExpenditureFragment {
            return IncomeAndExpenditureFragment()
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_income_and_expenditure
    }

    override fun initData() {
    }

    override fun initView() {
        mAdapter = IncomeAndExpenditureAdapter()
        mRecyclerView.adapter = mAdapter
        mAdapter?.setOnItemClickListener(this)

        mTvDate.setOnClickListener(this)

        // 1..10 is inclusive, so this adds ten rows.
        for (i in 1..10) {
            mAdapter?.addData("")
        }

        mAddCategory.setOnClickListener(this)
    }

    override fun initMainNetData() {
    }

    override fun initViewModel() {
    }

    override fun initLazyData() {
    }
}
