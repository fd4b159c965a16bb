/*
 * Lets a merchant pick goods and quantities for a set meal. initData requests the shop's goods
 * list through the view model. The observer splits the response into per-category lists kept in
 * map, sends the category keys to the tab list and shows the first category's goods. Tapping a tab
 * swaps the goods list to that category, while the add and reduce buttons change an item's count
 * and refresh the total price and item count from map. The confirm button gathers every item with
 * a positive count from all categories and hands the list to the hosting activity.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.setmeal.addsetmeal.selectgoods.goods

import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.reflect.TypeToken
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.GoodsClassAdapter
import com.ixvafen.caixuninternet.adapter.GoodsClassListAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.GoodsListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.other.handOn
import com.ixvafen.caixuninternet.viewmodel.GoodsManageViewModel
import kotlinx.android.synthetic.main.fragment_add_set_meal_goods.*

class AddSetMealGoodsFragment : MyBaseFragment() , OnItemChildClickListener, OnItemClickListener {
    companion object {
        fun newInstance()= AddSetMealGoodsFragment()
    }

    lateinit var mCategoryAdapter: GoodsClassAdapter
    private lateinit var mViewModel: GoodsManageViewModel
    lateinit var mGoodsCategoryListAdapter: GoodsClassListAdapter
    private var shopId=""
    // Request parameters for postGoodsList: an empty search value plus the shop id.
    private val mutableMapOf = mutableMapOf<String, Any>()

    override fun getLayoutID()= R.layout.fragment_add_set_meal_goods

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(GoodsManageViewModel::class.java)
    }

    override fun initData() {
        shopId = ShareManager.getInstance(context).getParam("shopId", "shopId", "")
        mutableMapOf["searchValue"] = ""
        mutableMapOf["shopId"] = shopId
        mViewModel.postGoodsList(mutableMapOf)
    }

    override fun initLazyData() {

    }

    override fun initView() {
        setViewsOnClickListener(mTvConfirm)
        mGoodsCategoryListAdapter = GoodsClassListAdapter().apply {
            addChildClickViewIds(R.id.mIvReduce,R.id.mIvAdd)
            setOnItemChildClickListener(this@AddSetMealGoodsFragment)
            setOnItemClickListener(this@AddSetMealGoodsFragment)
        }
        mCategoryAdapter = GoodsClassAdapter().apply {
            setOnItemClickListener(this@AddSetMealGoodsFragment)
        }
        mRvTab.adapter =  mCategoryAdapter
        mRvGoods.adapter = mGoodsCategoryListAdapter
    }

    // Category key to that category's type "0" goods; these lists feed the goods list, the running
    // totals and the confirmed selection.
    var map = mutableMapOf<String, List<GoodsListModel.ProductMapsBean>>()
    override fun initMainNetData() {
        mViewModel.goodsListModel.observe(this@AddSetMealGoodsFragment) {
            when (it) {
                is VmState.Loading -> {
                    // The dialog is dismissed again on both Success and Error.
                    showLoadingDialog()
                }
                is VmState.Success -> {
                    val productMaps =
                        it.data.productMaps
                    for (v in productMaps) {
                        // Each category value is turned back into a string and parsed with Gson
                        // into typed beans.
                        val fromJson = GsonUtils.fromJson<List<GoodsListModel.ProductMapsBean>>(
                            v.value.toString(),
                            object :
                                TypeToken<List<GoodsListModel.ProductMapsBean>>() {}.type
                        )
                        // only goods of type "0" can be added to a set meal
                        map[v.key] = fromJson.filter {
                            it.type=="0"
                        }
                    }
                    // This local list of category keys shadows the field, so the field is reached
                    // as this.map below.
                    val map = map.map { it.key }
                    mCategoryAdapter.setList(map)
                    if (map.isNotEmpty()) {
                        mGoodsCategoryListAdapter.setList(this.map[map[0]] as List<GoodsListModel.ProductMapsBean>)
                    }
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    dismissLoadingDialog()
                }
            }
        }
    }

    // Only mTvConfirm is registered for clicks, so this runs on confirm and collects
    // positive-count items across every category, not just the one on screen.
    override fun onClick(v: View) {

        val mutableListOf = mutableListOf<GoodsListModel.ProductMapsBean>()
        map.forEach {
                mutableListOf.addAll(it.value.filter {
                    it.num > 0
                })
        }
        activity?.handOn("selectGoodsSuccess", mutableListOf)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Child clicks come only from the goods list, whose items are ProductMapsBean.
        val item = adapter.getItem(position) as GoodsListModel.ProductMapsBean

        when (view.id) {
            R.id.mIvAdd -> {

                item.num = item.num + 1
                adapter.notifyItemChanged(position)


            }
            R.id.mIvReduce -> {

                item.num = item.num - 1
                adapter.notifyItemChanged(position)
            }
        }
        // Totals are rebuilt from map rather than the adapter, so counts set in other categories
        // are included; for example 2 × "3.5" plus 1 × "10" gives 17.0.
        var all = 0.0
        var num = 0
        map.forEach {

            var filter = it.value.filter {
               it.num > 0
            }
            filter.forEach {
                all += it.num * it.salePrice.toDouble()
                Log.d("TAG", "onItemChildClick: "+ all+", "+it.num+","+it.salePrice)
            }
            // Counts distinct goods with a positive count, not summed quantity, so the example
            // above shows 2.
            num+=filter.size
        }
        mTvAllMoney.text=all.toString()
        mTvGoodsNum.text="数量:   共"+num+"件商品"
    }
    private fun parseJSON(json: String) {
        val mutableListOf =GsonUtils.fromJson<List<GoodsListModel.ProductMapsBean>>(json,object : TypeToken<List<GoodsListModel.ProductMapsBean>>(){}.type)
        mGoodsCategoryListAdapter.setList(mutableListOf)
    }
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Clicks on the goods list also arrive here but match no branch.
        when (adapter) {
            is GoodsClassAdapter ->{
                val o = adapter.getItem(position)
                // The tab item is a category key, so its goods are looked up in map.
                mGoodsCategoryListAdapter.setList(map[o] as List<GoodsListModel.ProductMapsBean>)

            }
        }
    }
}
