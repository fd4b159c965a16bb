/*
 * Shows a shop's set-meal packages in a list and opens the add-set-meal screen from an add row.
 * The view model is created first, then initView attaches the list adapter, and initData sends the
 * goods-list request using the stored shop id. initMainNetData observes the view model's result:
 * it shows a loading dialog while the request runs, fills the adapter on success and closes the
 * dialog on success or error. mViewModel must be set before initData or initMainNetData touch it.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.setmeal

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.ext.startActivity
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.SetMealListAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.setmeal.addsetmeal.AddSetMealActivity
import com.ixvafen.caixuninternet.viewmodel.GoodsManageViewModel

class SetMealFragment : MyBaseFragment(),OnItemClickListener {
    private lateinit var mViewModel: GoodsManageViewModel
    lateinit var mSetMealListAdapter: SetMealListAdapter
    /**
     * Request parameters for postGoodsList; the same map is filled and sent each time initData
     * runs.
     */
    private val mutableMapOf = mutableMapOf<String, Any>()
    private var shopId: String? = ""

    companion object {
        fun newInstance() = SetMealFragment()
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(GoodsManageViewModel::class.java)
    }

    override fun initView() {
        mSetMealListAdapter = SetMealListAdapter()
        mSetMealListAdapter.setOnItemClickListener(this)
        // requireView throws if the layout is not yet inflated, so this must run after the
        // fragment's view exists.
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter=mSetMealListAdapter
        setViewsOnClickListener(requireView().findViewById<LinearLayout>(R.id.ll_add))


    }

    /**
     * Only the ll_add row is registered, so every click reaching here opens AddSetMealActivity
     * without checking v.
     */
    override fun onClick(v: View?) {
        //添加套餐
        startActivity<AddSetMealActivity>()
    }

    override fun initData() {
        shopId = ShareManager.getInstance(context).getParam("shopId","shopId","")
        // The search value is sent empty, and the shop id falls back to an empty string when
        // nothing is stored.
        mutableMapOf["searchValue"] = ""
        mutableMapOf["shopId"] = shopId!!
        mViewModel.postGoodsList(mutableMapOf)
    }


    override fun initLazyData() {

    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_set_meal
    }

    override fun initMainNetData() {
        // Observing with the fragment as owner stops updates once it is destroyed.
        mViewModel.goodsListModel.observe(this, Observer {
            when (it) {
                is VmState.Loading -> {
                    showLoadingDialog()
                }
                is VmState.Success -> {
                    // Each success replaces the whole list rather than appending to it.
                    mSetMealListAdapter.setList(it.data.productPackageList)
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    if (false) {
                        context?.showToast(it.error.errorMsg)
                    }
                    dismissLoadingDialog()
                }
                else -> {
                }

            }
        })

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }
}
