/*
 * Shows the bank-card notes stored in the "bankcardTeam" group of ShareManager and sends edits to
 * AddBankCardActivity. onResume rebuilds the list from storage each time, so changes saved in the
 * editor appear on return. Modify opens the editor on the page matching the card's fixed flag,
 * with the tabs hidden. Delete removes both the stored entry and the row, and the add button opens
 * the editor with no extras.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.bankcard

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.zensatra.base.ext.startActivity
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.BankCardAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.BankCardModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.lifenotes.bankcard.addbankcard.AddBankCardActivity
import kotlinx.android.synthetic.main.fragment_bank_card.view.*

class BankCardFragment : MyBaseFragment(), OnItemChildClickListener {

    // Stays null until initView creates it, so every later use goes through ?.
    private var mAdapter: BankCardAdapter? = null
    override fun getLayoutID(): Int {
        return R.layout.fragment_bank_card
    }

    override fun initViewModel() {

    }

    override fun initMainNetData() {

    }

    override fun initView() {
        mAdapter = BankCardAdapter().apply {
            // Registers which child views raise onItemChildClick; only modify and delete have
            // branches there, so any other registered id does nothing.
            addChildClickViewIds(R.id.mTvModify, R.id.mTvDelete, R.id.mTvCancel)
        }
        requireView().mRecyclerView.adapter = mAdapter
        mAdapter?.setOnItemChildClickListener(this)

        // The fragment is the listener here, and onClick opens the editor whatever view was
        // clicked.
        requireView().mAddBankCard.setOnClickListener(this)
    }

    override fun initData() {


    }

    override fun initLazyData() {

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as BankCardModel
        when (view.id) {
            R.id.mTvModify -> {
                // The "position" extra picks the editor page (0 fixed mode, 1 customize mode). The
                // whole item is passed so the page can prefill and reuse its recodeKey.
                if (item.isFixed!!){
                    activity?.startActivity<AddBankCardActivity>("position" to 0, "hideTitle" to true, "bankCardModel" to item)
                }else{
                    activity?.startActivity<AddBankCardActivity>("position" to 1, "hideTitle" to true, "bankCardModel" to item)
                }
            }
            R.id.mTvDelete -> {
                // recodeKey holds the stored entry's name, so this removes exactly the record
                // behind the row.
                ShareManager.getInstance(context).removeParam(item.recodeKey, "bankcardTeam")
                adapter.removeAt(position)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Every resume re-adds all stored entries, so clearing first avoids duplicate rows.
        mAdapter?.data?.clear()
        mAdapter?.notifyDataSetChanged()
        val daoTeam = ShareManager.getInstance(context).getParamList("bankcardTeam")
        for (i in daoTeam) {
            val string = i.value
            val bankCardModel = BankCardModel.convert(string)
            // Keeping the storage name lets edits overwrite this entry and deletes target it.
            bankCardModel.recodeKey = i.name
            // Uses the same 0/1 split for fixed versus customize as the editor's page index.
            bankCardModel.type = if (bankCardModel.isFixed!!) 0 else 1
            mAdapter?.addData(bankCardModel)
        }
    }

    override fun onClick(v: View) {
        activity?.startActivity<AddBankCardActivity>()

    }

    companion object {
        fun newInstance(): BankCardFragment {
            val fragment = BankCardFragment()

            return fragment
        }
    }
}
