/*
 * Lists borrow records stored in ShareManager under the "borrowTeam" group, and lets each row
 * expand, open for editing, or be deleted. initView builds the adapter. On every resume, onResume
 * clears the adapter and reloads all stored entries, so the list picks up changes made elsewhere,
 * such as on the edit screen. Each entry's name becomes the model's recodeKey, and the delete
 * action later uses that key to remove the stored value.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.toloan.borrow

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.zensatra.base.ext.putExtras
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.BorrowListAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.BorrowListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.lifenotes.toloan.addlendandborrow.AddLendAndBorrowActivity

class BorrowListFragment : MyBaseFragment(), OnItemChildClickListener {

    var mAdapter: BorrowListAdapter? = null

    companion object {
        fun newInstance(): BorrowListFragment {
            return BorrowListFragment()
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_borrow_list
    }

    override fun initView() {
        mAdapter = BorrowListAdapter()
        // Only these three child views forward clicks to onItemChildClick. A tap elsewhere in the
        // row is not handled here.
        mAdapter?.addChildClickViewIds(R.id.main, R.id.mTvModify, R.id.mIvDelete)
        mAdapter?.setOnItemChildClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun initData() {
    }

    override fun initMainNetData() {
    }

    override fun initViewModel() {
    }

    override fun initLazyData() {
    }

    override fun onClick(v: View?) {
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val model = adapter.getItem(position) as BorrowListModel
        when (view.id) {
            R.id.main -> {
                // Marks the row as touched and flips its expanded state, then redraws only that
                // row.
                model.isModify = true
                model.isOpen = !model.isOpen!!
                adapter.notifyItemChanged(position)
            }
            R.id.mTvModify -> {
                // Opens the shared add/edit screen with position 0, the title hidden, and this
                // model passed under borrowModel.
                val activity = this.activity
                activity?.startActivity(Intent(activity, AddLendAndBorrowActivity::class.java)
                        .putExtras("position" to 0, "hideTitle" to true, "borrowModel" to model))
            }
            R.id.mIvDelete -> {
                // The stored entry is removed before the row, so the record does not come back on
                // the next reload in onResume.
                ShareManager.getInstance(context).removeParam(model.recodeKey, "borrowTeam")
                adapter.removeAt(position)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing first stops each resume from appending duplicates of entries already shown.
        mAdapter?.data?.clear()
        mAdapter?.notifyDataSetChanged()
        val paramList = ShareManager.getInstance(context).getParamList("borrowTeam")
        paramList.forEach {
            val model = BorrowListModel.convert(it.value)
            model.recodeKey = it.name
            mAdapter?.addData(model)
        }
    }
}
