/*
 * Loads the shop's goods grouped by category and shows them in two lists: category names in
 * `mRvTab` and the chosen category's goods in `mRvGoods`. `initData` sends the request through the
 * view model, and `initMainNetData` observes its state. On success, the category map is stored in
 * `map`, the names are listed, and the first category's goods are shown. Tapping a category looks
 * up its entry in `map` and parses it into the goods list.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.goods

import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.reflect.TypeToken
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.GoodsClassAdapter
import com.ixvafen.caixuninternet.adapter.GoodsClassListNoAddAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.GoodsListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.viewmodel.GoodsManageViewModel

class GoodsListFragment : MyBaseFragment(), OnItemClickListener {
    private lateinit var mCategoryAdapter: GoodsClassAdapter
    private lateinit var mGoodsClassListNoAddAdapter: GoodsClassListNoAddAdapter
    private lateinit var mViewModel: GoodsManageViewModel

    companion object {
        fun newInstance(): GoodsListFragment {
            return GoodsListFragment()
        }
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(GoodsManageViewModel::class.java)
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_goods_list
    }

    override fun initView() {
        mCategoryAdapter = GoodsClassAdapter()
        mGoodsClassListNoAddAdapter = GoodsClassListNoAddAdapter()

        // Only the category list reacts to taps; goods rows have no listener here.
        mCategoryAdapter.setOnItemClickListener(this)

        requireView().findViewById<RecyclerView>(R.id.mRvTab).adapter = mCategoryAdapter
        requireView().findViewById<RecyclerView>(R.id.mRvGoods).adapter =
            mGoodsClassListNoAddAdapter


    }

    /**
     * Request parameters, filled in `initData`; `searchValue` is always sent empty from here.
     */
    private val mutableMapOf = mutableMapOf<String, Any>()
    private var id = ""
    override fun initData() {
        // Reads the stored shop id, which falls back to an empty string if none is saved. It is
        // sent as-is even when empty.
        id = ShareManager.getInstance(context).getParam(
            "shopId",
            "shopId",
            ""
        )

        mutableMapOf["searchValue"] = ""
        mutableMapOf["shopId"] = id
        // `mViewModel` is lateinit, so `initViewModel` must have run before this call.
        mViewModel.postGoodsList(mutableMapOf)
    }

    override fun initMainNetData() {

        mViewModel.goodsListModel.observe(this, Observer {

            when (it) {
                is VmState.Loading -> {
                    showLoadingDialog()
                }
                is VmState.Success -> {
                    val result = it.data
                    // `map` is replaced on every successful load and is what `onItemClick` reads.
                    // Category order follows this map's iteration order.
                    map = result.productMaps
                    val product = mutableListOf<String>()
                    map.forEach { entry ->
                        product.add(entry.key)
                    }
                    mCategoryAdapter.setList(product)
                    // Show the goods of the first category, if there is one
                    if (product.isNotEmpty()) {
                        val json = map[product[0]]
                        // The map value is turned into text by string interpolation and then
                        // parsed as a JSON list of goods.
                        parseJSON(json = "$json")
                    }

                    dismissLoadingDialog()
                }

                is VmState.Error -> {
                    // On error only the dialog is closed; both lists keep their earlier contents.
                    dismissLoadingDialog()
                }
            }
        })
    }


    fun parseJSON(json: String) {
        // Any parse failure is caught and ignored, so the goods list keeps what it showed before.
        try {
            val listDate: MutableList<GoodsListModel.ProductMapsBean>? =
                GsonUtils.fromJson<MutableList<GoodsListModel.ProductMapsBean>>(
                    json,
                    object : TypeToken<MutableList<GoodsListModel.ProductMapsBean>>() {}.type
                )
            mGoodsClassListNoAddAdapter.setList(listDate)

        } catch (e: Exception) {

        }
    }

    override fun initLazyData() {
    }

    override fun onClick(v: View?) {
    }

    /**
     * Empty until the first successful load, so a lookup before then finds nothing and the text
     * "null" is parsed.
     */
    var map: Map<String, Any> = mutableMapOf()

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The category adapter's items are the names taken from `map`'s keys, so each one is used
        // directly as the lookup key.
        val name = adapter.getItem(position)
        val json = map["$name"]
        parseJSON(json = "$json")
    }


}
