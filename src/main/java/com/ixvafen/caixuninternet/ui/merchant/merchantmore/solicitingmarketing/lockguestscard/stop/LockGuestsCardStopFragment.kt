/*
 * Lists the shop's lock-guests cards that have status 1. mViewModel is lateinit, so initViewModel
 * must run before initData, initMainNetData or selectAllService use it. initData fills a shared
 * request map with the stored shopId and status 1, then posts the list request. The observer set
 * up in initMainNetData loads each successful result into the adapter.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.lockguestscard.stop

import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.LockGuestsCardAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.viewmodel.CouponListViewModel

class LockGuestsCardStopFragment : MyBaseFragment(), OnItemClickListener {
    companion object {
        fun newInstance() = LockGuestsCardStopFragment()
    }

    /**
     * Stays null until initView runs, and later calls go through ?. so a result that arrives
     * before then is dropped.
     */
    internal var mAdapter: LockGuestsCardAdapter? = null

    private lateinit var mViewModel: CouponListViewModel

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(CouponListViewModel::class.java)
    }

    override fun initLazyData() {
    }

    override fun initView() {
        mAdapter = LockGuestsCardAdapter()
        mAdapter?.setOnItemClickListener(this)
        // view!! throws if this runs before the fragment's view exists.
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    /**
     * Kept as a field so selectAllService resends the same shopId and status filter that initData
     * set.
     */
    private val mutableMapOf = mutableMapOf<String, Any>()
    override fun initData() {
        // An empty shopId is used when none is stored.
        mutableMapOf["shopId"] = ShareManager.getInstance(context).getParam("shopId", "shopId", "")
        mutableMapOf["status"] = 1
        mViewModel.postLockCardList(mutableMapOf)
    }

    override fun getLayoutID() = R.layout.fragment_lock_guests_card_stop

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }

    override fun onClick(v: View?) {
    }

    override fun initMainNetData() {
        mViewModel.lockCardListModel.observe(this, Observer {
            when (val result = it) {
                is VmState.Loading -> {
                    showLoadingDialog()
                }
                is VmState.Success -> {
                    val data = result.data
                    mAdapter?.setList(data.list)
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    // This condition is constant false, so an error only hides the dialog and
                    // never shows a toast.
                    if (false == true) {
                        context?.showToast(result.error.errorMsg)
                    }
                    dismissLoadingDialog()
                }
            }
        }
        )
    }

    fun selectAllService() {
        // If initData has not run, the map is empty and the request goes out without shopId or
        // status.
        mViewModel.postLockCardList(mutableMapOf)
    }
}
