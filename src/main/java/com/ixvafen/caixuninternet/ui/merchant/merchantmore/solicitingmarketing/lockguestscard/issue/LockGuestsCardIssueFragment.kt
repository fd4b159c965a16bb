/*
 * Loads and shows the current shop's lock-card list through CouponListViewModel, always asking for
 * status 0. initData fills a shared request map with shopId and status and posts it.
 * initMainNetData observes lockCardListModel and turns each state into loading-dialog and adapter
 * updates. selectAllService reuses the same map to refresh. mViewModel is lateinit, so
 * initViewModel must run before initData, initMainNetData or selectAllService, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.lockguestscard.issue

import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.LockGuestsCardAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.LookCardListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.viewmodel.CouponListViewModel
import kotlinx.android.synthetic.main.fragment_lock_guests_card_issue.*

class LockGuestsCardIssueFragment : MyBaseFragment(), OnItemClickListener {

    companion object {
        fun newInstance(): LockGuestsCardIssueFragment {
            return LockGuestsCardIssueFragment()
        }
    }

    private lateinit var mViewModel: CouponListViewModel

    var mAdapter: LockGuestsCardAdapter?=null

    // The request parameters are kept between calls so a refresh repeats exactly the same query.
    // The map is empty until initData fills it.
    private val mutableMapOf = mutableMapOf<String, Any>()
    override fun getLayoutID(): Int {return R.layout.fragment_lock_guests_card_issue}

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(CouponListViewModel::class.java)
    }

    override fun initView() {
        mAdapter= LockGuestsCardAdapter()
        mAdapter?.setOnItemClickListener(this)
        mRecyclerView.adapter = mAdapter
    }

    override fun initData() {
        // shopId comes from ShareManager and status is fixed at 0 for this fragment.
        mutableMapOf["shopId"] = ShareManager.getInstance(context).getParam("shopId", "shopId", "")
        mutableMapOf["status"] = 0
        mViewModel.postLockCardList(mutableMapOf)
    }

    override fun initMainNetData() {
        // The observer is tied to this fragment's lifecycle. Each Success replaces the whole
        // adapter list with data.list instead of appending to it.
        mViewModel.lockCardListModel.observe(this, Observer<VmState<PageList<LookCardListModel>>> { vmState ->
            when (vmState) {
                is VmState.Loading -> {
                    showLoadingDialog()
                }
                is VmState.Success -> {
                    val data  = vmState.data
                    mAdapter?.setList(data.list)
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    if (false?:false){
                        context?.let { it.showToast(vmState.error.errorMsg) }
                    }
                    // The loading dialog is dismissed on both Success and Error, so each Loading
                    // state ends with a dismiss.
                    dismissLoadingDialog()
                }
            }
        })
    }

    override fun initLazyData() {

    }

    override fun onClick(v: View?) {

    }

    // This posts the map that initData filled. If it runs before initData, an empty map is sent.
    fun selectAllService(){
        mViewModel.postLockCardList(mutableMapOf)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }


}
