/*
 * Lists the account notes stored in ShareManager under "accountTeam" and rebuilds the list from
 * that store on every onResume, so changes made in AddAccountActivity appear on return. Row child
 * clicks toggle an entry, delete it from both the store and the list, or reopen it for editing.
 * The add button goes through onClick.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.account

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.zensatra.base.ext.putExtras
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.AccountListAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.AccountListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.lifenotes.account.addaccount.AddAccountActivity
import kotlinx.android.synthetic.main.fragment_account.view.*

class AccountFragment : MyBaseFragment() ,OnItemChildClickListener{

    private var mAdapter : AccountListAdapter ? = null

    override fun getLayoutID(): Int  = R.layout.fragment_account

    companion object {
        fun newInstance(): AccountFragment {
            return AccountFragment()
        }
    }


    override fun initView() {
        mAdapter = AccountListAdapter()
        // Only taps on these three child views reach onItemChildClick.
        mAdapter?.addChildClickViewIds(R.id.mIvState ,R.id.mTvModify  ,R.id.mIvDelete)
        mAdapter?.setOnItemChildClickListener(this)
        requireView().mRecyclerView.adapter  = mAdapter
        // The fragment itself handles this click in onClick, which opens the editor with no
        // extras.
        requireView().mAddAccount.setOnClickListener(this)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as AccountListModel
        when(view.id){
            R.id.mIvState ->{
                // Only the in-memory item changes before its row is redrawn, and onResume later
                // rebuilds every item from the store.
                item.isModify = true
                item.isOpen = !item.isOpen!!
                adapter.notifyItemChanged(position)
            }

            R.id.mIvDelete ->{
                // Deletes the stored entry by the key that onResume copied into recodeKey, so the
                // next reload does not bring the row back.
                ShareManager.getInstance(context).removeParam(item.recodeKey ,"accountTeam")
                adapter.removeAt(position)
            }
            R.id.mTvModify ->{
                // Fixed accounts open the editor with position 0 and others with 1, the same split
                // onResume uses for type; a null isFixed throws here.
                if(item.isFixed!!){
                    activity?.let {
                        it.startActivity(Intent(it, AddAccountActivity::class.java).putExtras("position" to 0 ,"hideTitle" to true ,"accountModel" to item))
                    }
                }else{
                    activity?.let {
                        it.startActivity(Intent(it, AddAccountActivity::class.java).putExtras("position" to 1 ,"hideTitle" to true ,"accountModel" to item))
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the rows before reloading, so each resume does not append the stored entries a
        // second time.
        mAdapter?.data?.clear()
        mAdapter?.notifyDataSetChanged()
        val iterator = ShareManager.getInstance(context).getParamList("accountTeam").iterator()
        while (iterator.hasNext()) {
            val typeIterator = iterator.next()
            val accountModel = AccountListModel.convert(typeIterator.value)
            // Keeps the stored entry name so a later delete can remove that exact entry.
            accountModel.recodeKey = typeIterator.name
            // Type 0 marks a fixed account and 1 marks any other.
            accountModel.type = if(accountModel.isFixed!!) 0 else 1
            mAdapter?.addData(accountModel)
        }
    }

    override fun initData() {

    }

    override fun initViewModel() {

    }

    override fun initLazyData() {

    }

    override fun initMainNetData() {

    }

    override fun onClick(v: View?) {
        activity?.let {
            it.startActivity(Intent(it, AddAccountActivity::class.java).putExtras())
        }
    }
}
