/*
 * Screen for per-use recharge that loads the shop's goods categories and lets the user adjust
 * per-item counts. Base-class hooks obtain the view model, build the two adapters with their click
 * wiring, post the category request and attach observers. InitMainNetDataObserver2 then feeds
 * loaded categories into mCategoryAdapter. Picking a category fills the goods list, and that
 * list's add and delete buttons change each item's count in place.
 */
package com.ixvafen.caixuninternet.ui.vip.vipdetails.numberrecharge

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.GoodsCategoryAdapter
import com.ixvafen.caixuninternet.adapter.GoodsCategoryListAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.CategoryListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.viewmodel.VipCardManagerViewModel

class NumberRechargeActivity : MyBaseActivity(), OnItemClickListener,
    OnItemChildClickListener {
    private lateinit var mViewModel: VipCardManagerViewModel
    /**
     * This is public so InitMainNetDataObserver2 can append loaded categories to it.
     */
    lateinit var mCategoryAdapter: GoodsCategoryAdapter
    private lateinit var mGoodsCategoryListAdapter: GoodsCategoryListAdapter

    /**
     * Holds the request parameters passed to postCategoryList.
     */
    private val mutableMapOf = mutableMapOf<String, Any>()

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(VipCardManagerViewModel::class.java)
    }

    override fun initView() {
        mCategoryAdapter = GoodsCategoryAdapter()
        mGoodsCategoryListAdapter = GoodsCategoryListAdapter()
        // Both adapters send row clicks here, but onItemClick only acts on the category adapter.
        mCategoryAdapter.setOnItemClickListener (this)

        // Child clicks are delivered only for view ids registered here, so the delete and add
        // buttons must be listed.
        mGoodsCategoryListAdapter.addChildClickViewIds(
            R.id.mTvDelete,
            R.id.mTvAdd
        )
        mGoodsCategoryListAdapter.setOnItemChildClickListener(this)
        mGoodsCategoryListAdapter.setOnItemClickListener(this)
    }

    override fun initData() {
        mutableMapOf["shopId"] = ShareManager.getInstance(this).getParam("shopId", "shopId", "")
        mutableMapOf["type"] = "1"
        mViewModel.postCategoryList(mutableMapOf)
    }

    override fun initMainNetData() {
        mViewModel.numberRechargeModel.observe(
            this,
            InitMainNetDataObserver1<VmState<String>>(
                tips = false,
                activity = this
            )
        )
        mViewModel.productPackageListModel.observe(
            this,
            InitMainNetDataObserver2<VmState<CategoryListModel>>(
                tips = false,
                activity = this,
                rechargeActivity = this
            )
        )
    }

    override fun getChildTitle(): String {
        return "计次充值"
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_number_recharge_other
    }

    override fun onClick(v: View?) {

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (adapter is GoodsCategoryAdapter) {
            val item = adapter.getItem(position)
            // setList replaces the goods list with the selected category's items.
            mGoodsCategoryListAdapter.setList(item.get生活日用1())
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only the goods list registers child clicks, so this cast matches the adapter's items.
        val item = adapter.getItem(position) as CategoryListModel.`生活日用1Bean`
        // A missing or non-numeric count is treated as 0, so pressing add on "abc" stores "1".
        val count = item.getGoodsCount()?.toIntOrNull() ?: 0
        when (view.id) {
            R.id.mTvDelete -> {
                // The count stops at zero: when it is 0, delete leaves it unchanged.
                if (count > 0) item.setGoodsCount((count - 1).toString())
            }
            R.id.mTvAdd -> {
                item.setGoodsCount((count + 1).toString())
            }
        }
        // Every row is redrawn, because the item was changed in place without the adapter being
        // told which position changed.
        adapter.notifyDataSetChanged()
    }
}
