/*
 * Shows a shop's products grouped by category and lets the user pick quantities for a non-member
 * cash sale. initLazyData and selectBrandSuccess request the product list for the stored shopId.
 * The observer set up in initMainNetData fills the category adapter and shows the first category's
 * goods. Plus/minus taps and scanned codes change each product's num, then update the shared
 * totalPrice, totalCount and list. The settlement button passes list on as JSON.
 */
package com.ixvafen.caixuninternet.ui.merchant.scenecashreceived.homescenecashreceived.vip.goodsconsumption

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.ext.startActivity
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.NoVipClassAdapter
import com.ixvafen.caixuninternet.adapter.NoVipGoodsListAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.CashierListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.merchant.goodssettlement.GoodsSettlementActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.publishgoods.PublishGoodsActivity
import com.ixvafen.caixuninternet.viewmodel.CashierViewModel
import kotlinx.android.synthetic.main.fragment_goods_consumption.*
import java.math.BigDecimal

/**
 * 商品消费
 */
class GoodsConsumptionFragment : MyBaseFragment(), OnItemChildClickListener, OnItemClickListener {

    companion object {
        fun newInstance(): GoodsConsumptionFragment {
            return GoodsConsumptionFragment()
        }
    }

    private lateinit var mViewModel: CashierViewModel
    private lateinit var mNoVipGoodsListAdapter: NoVipGoodsListAdapter
    private lateinit var mCategoryAdapter: NoVipClassAdapter
    /**
     * Running sale total. It is rebuilt from the shown goods on each plus/minus tap, but
     * qrCodeSuccess only adds to it.
     */
    private var totalPrice: Double = 0.0
    /**
     * Number of distinct products with num > 0, not the number of units.
     */
    private var totalCount: Int = 0
    /**
     * Request parameters reused for every list request; the shopId entry is overwritten before
     * each call.
     */
    private val mutableMapOf: MutableMap<String, Any> = mutableMapOf()
    /**
     * Products with num > 0 from the goods currently shown; settlement is refused while this is
     * empty.
     */
    private var list = listOf<CashierListModel.ProductCategory.Product>()

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(CashierViewModel::class.java)
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_goods_consumption
    }

    override fun initData() {

    }

    override fun initView() {
        setViewsOnClickListener(this, mTvSettlement)
        mCategoryAdapter = NoVipClassAdapter()
        mNoVipGoodsListAdapter = NoVipGoodsListAdapter()
        // Only taps on these two child views reach onItemChildClick.
        mNoVipGoodsListAdapter.addChildClickViewIds(R.id.mTvReduce, R.id.mTvAdd)
        mNoVipGoodsListAdapter.setOnItemChildClickListener(this)
        mCategoryAdapter.setOnItemClickListener(this)
        mRvTab.adapter = mCategoryAdapter
        mRvGoods.adapter = mNoVipGoodsListAdapter
        addFooterView()


    }

    /**
     * 添加商品
     */
    private fun addFooterView() {
        // Inflated with no parent and added as a footer of the category list, so it always sits
        // after the last category.
        val mView = LayoutInflater.from(context).inflate(R.layout.item_combination_tab, null)
        val mTvTabContent = mView.findViewById<View>(R.id.mTvTabContent) as AppCompatTextView
        mTvTabContent.height = SizeUtils.dp2px(34f)
        mTvTabContent.text = " + 添加商品"
        mTvTabContent.setBackgroundColor(ColorUtils.getColor(R.color.color_1A4E7AFF))
        mTvTabContent.setTextColor(ColorUtils.getColor(R.color.color_991575FD))
        mView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // Opens the product publishing screen so a product can be added from the category
                // list.
                startActivity<PublishGoodsActivity>()
            }
        })
        mCategoryAdapter.addFooterView(mView)
    }



    override fun initMainNetData() {
        // The observer follows this fragment's lifecycle. Only Success changes the UI, and the
        // first category is selected for display by default.
        mViewModel.cashierProductListModel.observe(this@GoodsConsumptionFragment, object : Observer<VmState<CashierListModel>> {
            override fun onChanged(o: VmState<CashierListModel>?) {
                when (o) {
                    is VmState.Loading -> {

                    }
                    is VmState.Error -> {

                        o.error.errorCode.toString()
                    }
                    is VmState.Success -> {
                        val data = o.data
                        // An empty category list leaves both adapters and the heading unchanged.
                        if (data.productCategoryList.isNotEmpty()) {
                            mCategoryAdapter.setList(data.productCategoryList)
                            if (data.productCategoryList.isNotEmpty()) {
                                mTvSetMealName.text = data.productCategoryList[0].name
                                mNoVipGoodsListAdapter.setList(data.productCategoryList[0].productList)
                            }
                        }
                    }
                    null -> {}
                }
            }
        })
    }

    override fun initLazyData() {
        // shopId is read from ShareManager with an empty-string default.
        mutableMapOf["shopId"]= ShareManager.getInstance(context).getParam("shopId", "shopId","")
        mViewModel.postCashierProductList(mutableMapOf)
    }


    override fun onClick(v: View) {
        when (v) {
            mTvSettlement -> {
                if (list.isEmpty()) {
                    showToast("请先选择商品")
                    return
                }
                // isCash is false; the selected products are sent as a JSON string under
                // selectGoodsList.
                startActivity<GoodsSettlementActivity>("isCash" to false,
                        "selectGoodsList" to GsonUtils.toJson(list))
            }
        }
    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes the tapped adapter holds Product items, which is true only for
        // mNoVipGoodsListAdapter.
        val data = adapter.getItem(position) as CashierListModel.ProductCategory.Product
        when (view.id) {
            R.id.mTvReduce -> {
                // Quantities are kept on the product objects, so they survive switching categories
                // and coming back.
                data.num -= 1
                adapter.notifyItemChanged(position)
            }
            R.id.mTvAdd -> {
                data.num += 1
                adapter.notifyItemChanged(position)
            }
        }
        // Recompute the total from all items instead of adding onto the previous sum
        totalPrice = 0.0
        // Only the goods of the currently shown category are summed, so picks in other categories
        // are left out of this total.
        for (product in mNoVipGoodsListAdapter.data) {
            list = mNoVipGoodsListAdapter.data.filter {
                it.num > 0
            }
            // Each line adds salePrice × num through BigDecimal to avoid double rounding. For
            // example, items at 12.5 × 2 and 3 × 1 give 25.0 and then 28.0.
            totalPrice = BigDecimal(totalPrice.toString()).add(BigDecimal(product.salePrice).multiply(BigDecimal(product.num))).toDouble()
            Log.d("TAG", "onItemChildClick: $totalPrice, ${product.num}," + product.salePrice)
            // Two of A and one of B give totalCount 2.
            totalCount = list.size
        }
        mTvAllMoney.text = totalPrice.toString()
        mTvGoodsNum.text = "数量:   共$totalCount" + "件商品"
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes the click came from mCategoryAdapter, the only adapter registered for
        // item clicks.
        val category = adapter.getItem(position) as CashierListModel.ProductCategory
        mTvSetMealName.text = category.name
        // Only the tapped category's isSelect flag is flipped; other categories keep theirs.
        category.isSelect=!category.isSelect
        adapter.notifyItemChanged(position)
        // Swapping the goods list does not recompute totalPrice or list, so they keep their
        // previous values until the next tap.
        mNoVipGoodsListAdapter.setList(category.productList)

    }

    /**
     * 选择品牌成功后重新加载列表
     */
    fun selectBrandSuccess() {
        // Repeats the initLazyData request so the observer refreshes both lists.
        mutableMapOf["shopId"]= ShareManager.getInstance(context).getParam("shopId", "shopId","")
        mViewModel.postCashierProductList(mutableMapOf)
    }

    /**
     * 二维码 扫到的商品码
     */
    fun qrCodeSuccess(code: String) {
        fl_my_container.visibility = View.GONE
        // Every product in the shown list whose no equals the code is incremented. A code found in
        // no product changes nothing but still hides fl_my_container.
        for (product in mNoVipGoodsListAdapter.data) {
            if (product.no == code){
                product.num += 1
                list = mNoVipGoodsListAdapter.data.filter {
                    it.num > 0
                }
                // Adds one unit's price to the existing total instead of resumming. For example, a
                // total of 25.0 plus a scanned item at 3 gives 28.0.
                totalPrice = BigDecimal(totalPrice.toString()).add(BigDecimal(product.salePrice)).toDouble()
                totalCount = list.size
                // indexOf finds the position by equality for the redraw.
                mNoVipGoodsListAdapter.notifyItemChanged(mNoVipGoodsListAdapter.data.indexOf(product))
            }
        }
        mTvAllMoney.text = totalPrice.toString()
        mTvGoodsNum.text = "数量:   共$totalCount" + "件商品"
    }
}
