/*
 * Fetches the shop's nearby-offer entries for one status and lists them. initViewModel creates the
 * CouponListViewModel, and initView binds a NearbyOffersEffectAdapter to the RecyclerView.
 * initData sends the request with the shop id stored in ShareManager, and initMainNetData observes
 * the reply. A loading state shows a dialog, and success fills the list and posts a bus event.
 * Both success and error dismiss the dialog. Row taps are received but do nothing.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.stop

import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BusUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.NearbyOffersEffectAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.viewmodel.CouponListViewModel

class NearbyOffersStopFragment : MyBaseFragment(), OnItemClickListener {
    /**
     * Because this map is a field, each initData call overwrites the same shopId and status keys
     * before sending.
     */
    private val params = mutableMapOf<String, Any>()
    private lateinit var mAdapter: NearbyOffersEffectAdapter
    /**
     * initData throws if it runs before initViewModel has assigned this lateinit field.
     */
    private lateinit var mViewModel: CouponListViewModel
    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(CouponListViewModel::class.java)
    }

    override fun initView() {

        mAdapter = NearbyOffersEffectAdapter().apply {
            setOnItemClickListener(this@NearbyOffersStopFragment)
        }
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun initData() {
        val shopId =
            ShareManager.getInstance(context).getParam("shopId", "shopId", "")

        params["shopId"] = shopId
        params["status"] = 1
        // The reply does not come back from this call; it arrives through
        // nearbyOffersBusinessListModel, which initMainNetData observes.
        mViewModel.postNearbyOffersBusinessList(params)
    }

    override fun initMainNetData() {
        var tips = false
        mViewModel.nearbyOffersBusinessListModel.observe(this) {
            when (it) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    val data = it.data
                    // The event is posted on every successful load, including one with an empty
                    // list, so any subscriber to this tag hears about each refresh.
                    BusUtils.post("updateLockCardList")
                    // setList replaces the adapter's contents, so a repeated load shows the new
                    // list instead of appending to the old one.
                    mAdapter.setList(data.list)
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    if (tips) context?.showToast(it.error.errorMsg)
                    dismissLoadingDialog()
                }
            }
        }
    }

    override fun initLazyData() {

    }


    override fun getLayoutID() = R.layout.fragment_nearby_offers_stop

    override fun onClick(v: View?) {
    }


    companion object {

        fun newInstance(): NearbyOffersStopFragment {
            return NearbyOffersStopFragment()
        }
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {

    }
}
