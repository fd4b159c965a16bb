/*
 * Shows recharge-gift entries requested with status 2 in a RecyclerView, using
 * RechargeGifViewModel. initData fills a reused request map with the stored shopId and that
 * status, then posts it. initMainNetData observes rechargeGifListModel and turns Loading into a
 * loading dialog, Success into replacing the adapter's list, and Error into closing the dialog.
 * Unlike the list fragment, it registers no view click listeners.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.stop

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.entity.PageList
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.RechargeGiftAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.RechargeGifListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.viewmodel.RechargeGifViewModel

class RechargeGiftStopFragment : MyBaseFragment(),
    OnItemClickListener {
    /**
     * Null until initView, so results observed before then are dropped by the safe calls.
     */
    private var mAdapter: RechargeGiftAdapter? =
        null
    /**
     * lateinit, so initData and initMainNetData fail if initViewModel has not run first.
     */
    private lateinit var mViewModel: RechargeGifViewModel

    /**
     * 充值赠列表
     */
    private val mutableMapOf: MutableMap<String, Any> = mutableMapOf()
    override fun initViewModel() {
        // Fragment-scoped, so it is kept across configuration changes and not shared with other
        // screens.
        mViewModel =
            ViewModelProvider(this).get(RechargeGifViewModel::class.java)
    }

    override fun initView() {
        mAdapter =
            RechargeGiftAdapter()
        mAdapter?.setOnItemClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun initData() {
        //获取充值赠列表
        mutableMapOf["shopId"] = ShareManager.getInstance(context).getParam("shopId", "shopId", "")
        // This differs from the status 9 sent by RechargeGiftListFragment, and it is the only
        // parameter that separates the two requests besides the view model used.
        mutableMapOf["status"] = 2
        mViewModel.postRechargeGiftList(mutableMapOf)

    }

    override fun initMainNetData() {
        mViewModel.rechargeGifListModel.run {
            // States are delivered only while the fragment is at least started, and the observer
            // is removed on destroy.
            observe(
                this@RechargeGiftStopFragment,
                Observer<VmState<PageList<RechargeGifListModel>>> { vmState ->
                    when (vmState) {
                        is VmState.Loading -> {
                            showLoadingDialog()
                        }
                        is VmState.Success -> {
                            val data = vmState.data
                            // Replaces the adapter's contents entirely with the received page.
                            mAdapter?.setList(data.list)
                            dismissLoadingDialog()
                        }
                        is VmState.Error -> {
                            // The previous list stays visible after an error.
                            dismissLoadingDialog()
                        }
                    }
                })
        }
    }

    override fun initLazyData() {

    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_recharge_gift_stop
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

    override fun onClick(v: View) {

    }

    companion object {
        /**
         * Takes no arguments; the shop is read from ShareManager at load time.
         */
        fun newInstance(): RechargeGiftStopFragment {
            return RechargeGiftStopFragment()
        }
    }
}
