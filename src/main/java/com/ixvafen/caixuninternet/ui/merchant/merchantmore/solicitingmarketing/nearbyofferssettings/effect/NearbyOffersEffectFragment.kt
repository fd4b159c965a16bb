/*
 * Loads a shop's offers into a list through the view model and opens a details screen when an
 * item's content view is tapped. initViewModel must run before initData and initMainNetData,
 * because both use the lateinit view model. initView must create the adapter before a success
 * result arrives. initData sends the request with the stored shop id. The observer set up in
 * initMainNetData shows a loading dialog, then fills the adapter on success or only closes the
 * dialog on error.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.effect

import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BusUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.putExtras
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.NearbyOffersEffectAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.NearbyOffersListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.discount.discountdetails.DiscountDetailsActivity
import com.ixvafen.caixuninternet.viewmodel.CouponListViewModel

/**
 * @功能描述: 附近优惠-生效中
 */
class NearbyOffersEffectFragment : MyBaseFragment(), OnItemClickListener,
    OnItemChildClickListener {

    private lateinit var mViewModel: CouponListViewModel

    companion object {
        fun newInstance(): NearbyOffersEffectFragment {
            return NearbyOffersEffectFragment()
        }
    }

    override fun onClick(v: View?) {
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_nearby_offers_effect
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(CouponListViewModel::class.java)
    }

    override fun initLazyData() {

    }

    /**
     * Holds the request parameters and is reused across calls, so a repeated initData overwrites
     * the same two keys instead of adding new ones.
     */
    private val mutableMapOf: MutableMap<String, Any> = mutableMapOf()
    private lateinit var mAdapter: NearbyOffersEffectAdapter
    override fun initView() {
        mAdapter = NearbyOffersEffectAdapter()
        mAdapter.setOnItemClickListener(this)
        // Only taps on the content child view reach onItemChildClick; taps elsewhere on the item
        // go to onItemClick.
        mAdapter.addChildClickViewIds(R.id.content)
        mAdapter.setOnItemChildClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    override fun initData() {
        // Falls back to an empty shop id when none has been stored, and the request is still sent.
        val param = ShareManager.getInstance(context).getParam("shopId", "shopId", "")
        mutableMapOf.put("shopId", param)
        mutableMapOf.put("status", 0)
        mViewModel.postNearbyOffersBusinessList(mutableMapOf)
    }

    override fun initMainNetData() {
        // Loading dialog while the request runs; errors are not shown as a toast
        mViewModel.nearbyOffersBusinessListModel.observe(this, Observer { state ->
            when (state) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    // Fires the bus event on each successful load, before the list is replaced.
                    BusUtils.post("updateLockCardList")
                    mAdapter.setList(state.data.list)
                    dismissLoadingDialog()
                }
                is VmState.Error -> dismissLoadingDialog()
            }
        })
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes every adapter item is a NearbyOffersListModel. The details screen
        // receives only the item's id, and nothing starts if the fragment is detached.
        val data = adapter.getItem(position) as NearbyOffersListModel
        activity?.startActivity(
            Intent(activity, DiscountDetailsActivity::class.java)
                .putExtras("id" to data.id)
        )
    }
}
