/*
 * Lists set meals in a RecyclerView, filled with ten empty-string rows. Tapping the
 * mTvGoodsDetails child of any row opens a BottomSetMealDetailsListDialog. The activity is its own
 * item-child click listener, and the click ids must be registered on the adapter before a child
 * click can reach onItemChildClick.
 */
package com.ixvafen.caixuninternet.ui.vip.vipdetails.numberrecharge.setmeal.selectsetmeal

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.SelectSetMealAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.BottomSetMealDetailsListDialog

class SelectSetMealActivity : MyBaseActivity(), OnItemChildClickListener {
    private var mAdapter: SelectSetMealAdapter? = null

    override fun initView() {
        mAdapter = SelectSetMealAdapter()
        // Only views whose ids are added here produce child-click callbacks. A child view left out
        // of this list never reaches onItemChildClick.
        mAdapter?.addChildClickViewIds(R.id.mTvGoodsDetails)
        mAdapter?.setOnItemChildClickListener(this)
        // The range 1..10 is inclusive, so the list always starts with exactly ten rows.
        for (i in 1..10) {
            mAdapter?.addData("")
        }
        val mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.adapter = mAdapter
    }

    /**
     * Neither position nor the clicked row is used, so every row opens the same dialog.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        BottomSetMealDetailsListDialog.Builder(this)
                .show()
    }

    override fun initViewModel() {
    }

    override fun initData() {
    }

    override fun initMainNetData() {

    }

    override fun onClick(v: View) {
    }

    override fun getChildTitle(): String? {
        return "选择套餐"
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_select_set_meal
    }
}
