/*
 * Lists lend records stored in ShareManager under the "lendTeam" group, with expand, edit and
 * delete actions on each row. initView creates the adapter, and onResume empties it and refills it
 * from storage every time the fragment resumes, so edits made on the add/edit screen show up on
 * return. The stored entry name is copied into recodeKey, and deletion relies on that key.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.toloan.lend

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.zensatra.base.ext.putExtras
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.LendListAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.LendListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.lifenotes.toloan.addlendandborrow.AddLendAndBorrowActivity

class LendListFragment : MyBaseFragment(), OnItemChildClickListener {

    private var mAdapter: LendListAdapter? = null

    companion object {
        fun newInstance(): LendListFragment {
            return LendListFragment()
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_lend_list
    }

    override fun initView() {
        mAdapter = LendListAdapter()
        // Child clicks are wired only for the row body, the modify label and the delete icon.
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
        val model = adapter.getItem(position) as LendListModel
        when (view.id) {
            R.id.main -> {
                // Tapping the row body flags it as modified and toggles whether it is open, then
                // refreshes that single item.
                model.isModify = true
                model.isOpen = !model.isOpen!!
                adapter.notifyItemChanged(position)
            }
            R.id.mTvModify -> {
                // Launches the same add/edit screen as the borrow list, but with position 1 and
                // the model under lendModel.
                val activity = this.activity
                activity?.startActivity(Intent(activity, AddLendAndBorrowActivity::class.java)
                        .putExtras("position" to 1, "hideTitle" to true, "lendModel" to model))
            }
            R.id.mIvDelete -> {
                // Deletes from storage by recodeKey first, then drops the row, so the next reload
                // does not show it again.
                ShareManager.getInstance(context).removeParam(model.recodeKey, "lendTeam")
                adapter.removeAt(position)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Emptying the list before reloading prevents duplicate rows across resumes.
        mAdapter?.data?.clear()
        mAdapter?.notifyDataSetChanged()
        val paramList = ShareManager.getInstance(context).getParamList("lendTeam")
        paramList.forEach {
            val model = LendListModel.convert(it.value)
            model.recodeKey = it.name
            mAdapter?.addData(model)
        }
    }

}
