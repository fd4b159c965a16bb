/*
 * Loads a list of recharge-gift entries into a RecyclerView and opens the publish screen from an
 * add button. initData puts the stored shopId and status 9 into a reused request map and passes it
 * to CouponListViewModel. initMainNetData observes the view model's rechargeGifListModel: a
 * Loading state shows a loading dialog, Success fills the adapter, and Error closes the dialog.
 * The adapter has to exist (initView) before a Success arrives, because the safe call on a null
 * adapter simply drops the list.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.selectrechargegiftcoupon.rechargegiftlist

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.SelectRechargeCheckCouponAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.RechargeGifListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.publishrechargegift.PublishRechargeGiftActivity
import com.ixvafen.caixuninternet.viewmodel.CouponListViewModel

class RechargeGiftListFragment : MyBaseFragment(),
    OnItemClickListener {
    /**
     * Null until initView creates it, so the observer's safe calls ignore results that arrive
     * earlier instead of crashing.
     */
    private var mAdapter: SelectRechargeCheckCouponAdapter ?= null
    /**
     * Set in initViewModel; initData and initMainNetData throw if they run before it, since this
     * is lateinit.
     */
    private lateinit var mViewModel: CouponListViewModel
        /**
     * 充值赠列表请求参数
     */
    private val mutableMapOf: MutableMap<String, Any> = mutableMapOf()

    /**
     * 初始化viewModel
     */
    override fun initViewModel() {
        // Scoped to this fragment, so the loaded data survives configuration changes but is not
        // shared with the activity or sibling fragments.
        mViewModel =
            ViewModelProvider(this).get(CouponListViewModel::class.java)
    }

    override fun initView() {
        mAdapter =
            SelectRechargeCheckCouponAdapter()
        mAdapter?.setOnItemClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        // Only ll_add is routed to onClick, which therefore does not check which view was clicked.
        setViewsOnClickListener(this, requireView().findViewById<LinearLayout>(R.id.ll_add))
    }

    override fun initData() {
        //获取充值赠列表
        mutableMapOf["shopId"] = ShareManager.getInstance(context).getParam("shopId", "shopId", "")
        // The map is a field, so repeated loads overwrite these two keys rather than adding new
        // ones.
        mutableMapOf["status"] = 9
        mViewModel.postRechargeGiftList(mutableMapOf)

    }

    override fun initMainNetData() {
        mViewModel.rechargeGifListModel.run {
            // With the fragment as lifecycle owner, states arrive only while it is at least
            // started, and the observer is removed on destroy.
            observe(
                this@RechargeGiftListFragment,
                Observer<VmState<PageList<RechargeGifListModel>>> { vmState ->
                    when (vmState) {
                        is VmState.Loading -> {
                            showLoadingDialog()
                        }
                        is VmState.Success -> {
                            val data = vmState.data
                            // setList replaces the adapter's whole contents with this page's list;
                            // nothing is appended.
                            mAdapter?.setList(data.list)
                            dismissLoadingDialog()
                        }
                        is VmState.Error -> {
                            // On failure the list keeps whatever it showed before.
                            dismissLoadingDialog()
                        }
                    }
                })
        }


    }

    override fun onClick(v: View) {
        activity?.let {
            // activity is null once the fragment is detached, so a click then does nothing.
            it.startActivity(Intent(it, PublishRechargeGiftActivity::class.java).putExtras())
        }
    }
    override fun initLazyData() {

    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_recharge_gift
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

    companion object {
        /**
         * Takes no arguments; the shop comes from ShareManager when the data loads.
         */
        fun newInstance(): RechargeGiftListFragment {
            return RechargeGiftListFragment()
        }
    }
}
