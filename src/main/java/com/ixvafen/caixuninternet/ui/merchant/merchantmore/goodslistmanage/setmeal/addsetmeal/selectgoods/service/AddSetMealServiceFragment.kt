/*
 * Lets the user pick service items for a set meal. initData requests the shop's goods list, and on
 * success the observer parses each category's products and keeps only those with type "1". It then
 * fills the category tabs and shows the first category's products. Tapping a tab swaps the product
 * list, and the add and delete buttons change a product's num and refresh the totals. Confirm
 * gathers every product with num above zero from all categories and passes it on under the key
 * selectAllService. The map field is the shared state that all these handlers read.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.setmeal.addsetmeal.selectgoods.service

import android.util.Log
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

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

class AddSetMealServiceFragment : MyBaseFragment(), OnItemChildClickListener, OnItemClickListener {

  private lateinit var mViewModel: GoodsManageViewModel
  lateinit var mCategoryAdapter: GoodsClassAdapter
  lateinit var mGoodsCategoryListAdapter: GoodsClassListAdapter
  private var shopId: String = ""
  /**
   * Request parameters for postGoodsList: an empty searchValue and the shopId read in initData.
   */
  private val mutableMapOf = mutableMapOf<String, Any>()


  companion object {
    fun newInstance(): AddSetMealServiceFragment {
      return AddSetMealServiceFragment()
    }
  }

  override fun initViewModel() {
    mViewModel = ViewModelProvider(this).get(GoodsManageViewModel::class.java)
  }

  override fun initView() {
    setViewsOnClickListener(requireView().findViewById<AppCompatTextView>(R.id.mTvConfirm))
    mGoodsCategoryListAdapter = GoodsClassListAdapter()
    mGoodsCategoryListAdapter.addChildClickViewIds(R.id.mTvDelete, R.id.mTvAdd)
    mGoodsCategoryListAdapter.setOnItemChildClickListener(this)
    mGoodsCategoryListAdapter.setOnItemClickListener(this)
    mCategoryAdapter = GoodsClassAdapter()
    mCategoryAdapter.setOnItemClickListener(this)
    requireView().findViewById<RecyclerView>(R.id.mRvTab).adapter = mCategoryAdapter
    requireView().findViewById<RecyclerView>(R.id.mRvGoods).adapter = mGoodsCategoryListAdapter
  }



  override fun initData() {
    shopId = ShareManager.getInstance(context).getParam("shopId", "shopId", "")
    mutableMapOf["searchValue"] = ""
    mutableMapOf["shopId"] = shopId
    mViewModel.postGoodsList(mutableMapOf)
  }

  /**
   * Category name to its type "1" products; mutableMapOf keeps insertion order, so keys[0] below
   * matches the first tab, and a repeated success replaces lists under the same key.
   */
  private var map: MutableMap<String, List<GoodsListModel.ProductMapsBean>> = mutableMapOf()
  override fun initMainNetData() {
    mViewModel.goodsListModel.observe(this, Observer<VmState<GoodsListModel>> { state ->
      when (state) {
        is VmState.Loading -> {
          showLoadingDialog()
        }
        is VmState.Success -> {
          // Each category value is turned back into text with toString and parsed again as a typed
          // list, so that text must be JSON for GsonUtils to read it.
          state.data.productMaps.forEach {
            val fromJson: List<GoodsListModel.ProductMapsBean> =
              GsonUtils.fromJson(
                it.value.toString(),
                object : TypeToken<List<GoodsListModel.ProductMapsBean>>() {}.type
              )
            map[it.key] = fromJson.filter { b -> b.type == "1" }
          }
          val keys = ArrayList<String>()
          map.forEach { m -> keys.add(m.key) }
          mCategoryAdapter.setList(keys)
          // With no categories the product list keeps whatever it held before.
          if (keys.isNotEmpty()) {
            mGoodsCategoryListAdapter.setList(map[keys[0]] as List<GoodsListModel.ProductMapsBean>)
          }
          dismissLoadingDialog()
        }
        is VmState.Error -> {
          dismissLoadingDialog()
        }
      }
    })
  }

  override fun initLazyData() {

  }

  override fun getLayoutID(): Int {
    return R.layout.fragment_add_set_meal_service
  }


  override fun onClick(v: View) {
    val toList = arrayListOf<GoodsListModel.ProductMapsBean>()
    // Collects selections from every category, not only the one on screen.
    map.forEach {
      toList.addAll(it.value.filter { b -> b.num > 0 }.toList())
    }
    activity?.handOn("selectAllService", toList)
  }

  override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    // Child clicks are registered only on the product list adapter, so the item is a
    // ProductMapsBean.
    val item = adapter.getItem(position) as GoodsListModel.ProductMapsBean
    when (view.id) {
      R.id.mTvAdd -> {
        item.num = item.num + 1
        adapter.notifyItemChanged(position)
      }
      R.id.mTvDelete -> {
        // Products whose num is zero or below count as unselected in the filters that follow.
        item.num = item.num - 1
        adapter.notifyItemChanged(position)
      }
    }
    // Totals are rebuilt from scratch over all categories after each tap. For example, 2 of a 12.5
    // service and 1 of a 30 service give a price of 55.0 and a size of 2, because size counts
    // distinct products, not units.
    var price = 0.0
    var size = 0
    map.forEach {
      val selected = it.value.filter { b -> b.num > 0 }
      selected.forEach { bean ->
        price += bean.num * bean.salePrice.toDouble()
        Log.d("TAG", "onItemChildClick: $price, ${bean.num},${bean.salePrice}")
      }
      size += selected.size
    }
    requireView().findViewById<AppCompatTextView>(R.id.mTvAllMoney).text = price.toString()
    requireView().findViewById<AppCompatTextView>(R.id.mTvGoodsNum).text = "数量:   共${size}件服务"
  }

  override fun onItemClick(
    adapter: BaseQuickAdapter<*, *>,
    view: View,
    position: Int,
  ) {
    // The product list adapter also sends item clicks here, but only category taps change the
    // shown list.
    if (adapter is GoodsClassAdapter) {
      val item = adapter.getItem(position)
      mGoodsCategoryListAdapter.setList(map[item])
    }
  }

}
