/*
 * Lists merchant entries requested with the code "1" and opens a tapped entry's details, in the
 * same way as the announcing fragment except for that code. initViewModel has to run before
 * initView, which uses the lateinit mViewModel to send the request. initMainNetData attaches the
 * observer that fills mAdapter.
 */
package com.ixvafen.caixuninternet.ui.merchant.mymerchants.expired

import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.startActivity
import com.zensatra.base.ext.vmObserverLoading
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.MerchantsHomeAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.ui.discount.merchants.merchantsdetails.MerchantsDetailsActivity
import com.ixvafen.caixuninternet.viewmodel.MyMerchantsListViewModel
import kotlinx.android.synthetic.main.fragment_merchants_expired.*

class MerchantsExpiredFragment : MyBaseFragment(), OnItemClickListener {

    private lateinit var mViewModel: MyMerchantsListViewModel
    private var mAdapter: MerchantsHomeAdapter? = null

    companion object {
        fun newInstance(): MerchantsExpiredFragment {
            return MerchantsExpiredFragment()
        }
    }

    override fun getLayoutID(): Int = R.layout.fragment_merchants_expired

    override fun initViewModel() {
        // Using this fragment as the ViewModelProvider owner gives it a view model separate from
        // the announcing fragment's, so the two lists never share results.
        mViewModel = ViewModelProvider(this).get(MyMerchantsListViewModel::class.java)
    }

    override fun initView() {
        mAdapter = MerchantsHomeAdapter()
        mAdapter?.setOnItemClickListener(this)
        mRecyclerView.adapter = mAdapter
        // "1" picks this tab's list, while the announcing fragment passes "0" to the same method.
        mViewModel.getMerchantsListData("1")
    }

    override fun initData() {
    }

    override fun initMainNetData() {
        mViewModel.merchantsModel.vmObserverLoading(this, false) {
            // Each result replaces the adapter's whole list rather than being appended to it.
            mAdapter?.setList(it.list)
        }
    }

    override fun initLazyData() {
    }

    override fun onClick(v: View?) {

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        //点击详情
        val item = adapter.getItem(position)
        if (item != null) {
            // A null item is skipped; any other item goes to the details screen under the key
            // "model".
            activity?.startActivity<MerchantsDetailsActivity>("model" to item)
        }
    }

}
