/*
 * Shows a shop's lock-guests card coupons in a list, with an add button that opens
 * PublishLockGuestsCardActivity. A request map holding the stored shop id and status 0 goes to
 * CouponListViewModel.postLockCardList. An observer on lockCardListModel shows or hides a loading
 * dialog and, on success, hands the page's items to the adapter. Because the view model is
 * lateinit and the adapter is created in initView, the setup methods must run before the data and
 * observer methods.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.selectrechargegiftcoupon.lockguestscardlist

import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.SelectLockGuestsCheckCouponAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.LookCardListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.lockguestscard.publishlockguestscard.PublishLockGuestsCardActivity
import com.ixvafen.caixuninternet.viewmodel.CouponListViewModel
import kotlinx.android.synthetic.main.fragment_lock_guests_card.view.*

class LockGuestsCardListFragment : MyBaseFragment(), OnItemClickListener {

    // Reused across calls, so the same shopId and status keys are overwritten each time initData
    // runs.
    private val mutableMapOf = mutableMapOf<String, Any>()
    private lateinit var mViewModel: CouponListViewModel
    private var mAdapter: SelectLockGuestsCheckCouponAdapter? = null

    companion object {
        fun newInstance(): LockGuestsCardListFragment {
            val fragment = LockGuestsCardListFragment()
            return fragment
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_lock_guests_card
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(CouponListViewModel::class.java)
    }

    override fun initView() {
        mAdapter = SelectLockGuestsCheckCouponAdapter()
        mAdapter?.setOnItemClickListener(this)
        // Throws a NullPointerException if the fragment's view has not been created yet.
        view!!.mRecyclerView.adapter = mAdapter
        setViewsOnClickListener(this, view!!.ll_add)
    }

    override fun initData() {
        mutableMapOf["shopId"] =
            ShareManager.getInstance(context).getParam("shopId", "shopId", "")
        // Sends status 0 under the same key where the limited-time list sends 9.
        mutableMapOf["status"] = 0
        mViewModel.postLockCardList(mutableMapOf)
    }

    override fun initMainNetData() {
        // Observing with the fragment as owner ties delivery to its lifecycle; a null state
        // matches the empty branch and changes nothing.
        mViewModel.lockCardListModel.observe(this, object : Observer<VmState<PageList<LookCardListModel>>> {
            override fun onChanged(state: VmState<PageList<LookCardListModel>>?) {
                when (state) {
                    is VmState.Loading -> showLoadingDialog()
                    is VmState.Success -> {
                        mAdapter?.setList(state.data.list)
                        dismissLoadingDialog()
                    }
                    is VmState.Error -> {
                        // On failure only the dialog is dismissed; the adapter keeps whatever list
                        // it last received.
                        dismissLoadingDialog()
                    }
                    null -> {}
                }
            }
        })
    }

    override fun onClick(v: View?) {
        // v is ignored, and activity?.let skips the launch when the fragment is not attached to an
        // activity.
        activity?.let {
            it.startActivity(Intent(it, PublishLockGuestsCardActivity::class.java)
                .putExtras())
        }
    }

    override fun initLazyData() {

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }
}
