/*
 * Shows the products a shop offers for points redemption, grouped by category, and builds a basket
 * from them. initLazyData posts the shopId to CashierViewModel, and the observer set up in
 * initMainNetData fills the category list and shows the first category's products. The plus and
 * minus buttons, and qrCodeSuccess for scanned codes, change product quantities and refresh the
 * shared list, totalPrice and totalCount fields. The settlement button then sends list as JSON to
 * GoodsSettlementActivity.
 */
package com.ixvafen.caixuninternet.ui.merchant.scenecashreceived.homescenecashreceived.vip.pointsexchange

import android.annotation.SuppressLint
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
import kotlinx.android.synthetic.main.fragment_points_exchange.*
import java.math.BigDecimal

/**
 * 积分兑换
 */
class PointsExchangeFragment :MyBaseFragment(), OnItemChildClickListener,OnItemClickListener {

    /**
     * Request parameters for the product-list call; the same map is reused, so each lazy load
     * overwrites the shopId entry.
     */
    private val mutableMapOf = mutableMapOf<String, Any>()

    private lateinit var mNoVipGoodsListAdapter: NoVipGoodsListAdapter
    private lateinit var mCategoryAdapter: NoVipClassAdapter
    /**
     * Number of distinct products with a positive quantity, not the sum of their pieces.
     */
    private var totalCount = 0
    private var totalPrice = 0.0
    /**
     * Products whose num is above zero; this is what the settlement button sends, and it is
     * rebuilt after each quantity change.
     */
    private var list = emptyList<CashierListModel.ProductCategory.Product>()

    companion object {
        fun newInstance(): PointsExchangeFragment {
            return PointsExchangeFragment()
        }
    }

    private lateinit var mViewModel: CashierViewModel

    override fun onClick(v: View) {
        when (v) {
            // An empty list blocks settlement with a toast; otherwise the chosen products go as a
            // JSON string under the key selectGoodsList.
            mTvSettlement ->
                if (list.isEmpty()){
                    showToast("请先选择商品")
                }else {
                    startActivity<GoodsSettlementActivity>("selectGoodsList" to GsonUtils.toJson(list))
                }
        }
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(CashierViewModel::class.java)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        setViewsOnClickListener(this, mTvSettlement)

        mCategoryAdapter = NoVipClassAdapter()
        mNoVipGoodsListAdapter = NoVipGoodsListAdapter()
        // Only taps on the reduce and add icons reach onItemChildClick.
        mNoVipGoodsListAdapter.addChildClickViewIds(R.id.mIvReduce, R.id.mIvAdd)
        mNoVipGoodsListAdapter.setOnItemChildClickListener(this)
        mCategoryAdapter.setOnItemClickListener(this)
        mRvTab.adapter = mCategoryAdapter
        mRvGoods.adapter = mNoVipGoodsListAdapter
        // The footer goes on the category list, after its categories, and opens
        // PublishGoodsActivity to add a product.
        addFooterView()
    }

    private fun addFooterView() {
        val footView=LayoutInflater.from(context).inflate(R.layout.item_combination_tab, null)
        val itemCombinationTabLayout=footView.findViewById<AppCompatTextView>(R.id.mTvTabContent)
        itemCombinationTabLayout.height=SizeUtils.dp2px(34f)
        itemCombinationTabLayout.text=" + 添加商品"
        itemCombinationTabLayout.setBackgroundColor(ColorUtils.getColor(R.color.color_1A4E7AFF))
        itemCombinationTabLayout.setTextColor(ColorUtils.getColor(R.color.color_991575FD))
        footView.setOnClickListener {
            startActivity<PublishGoodsActivity>()
        }
        mCategoryAdapter.addFooterView(footView)
    }

    override fun initMainNetData() {
        mViewModel.integralRedeemProductListModel.observe(this, Observer {
            when (it) {
                is VmState.Loading -> {
                }
                is VmState.Success -> {
                    val data = it.data
                    // Categories are loaded only when at least one exists, and the product panel
                    // starts with the first category's products.
                    if (data.productCategoryList.isNotEmpty()){
                        mCategoryAdapter.setList(data.productCategoryList)
                        if (data.productCategoryList.isNotEmpty()){
                            mNoVipGoodsListAdapter.setList(data.productCategoryList[0].productList)
                        }
                    }
                }
                is VmState.Error -> {
                    if (false!!) {
                        context?.showToast(it.error.errorMsg)
                    }
                    it.error.errorCode.toString()

                }
            }
        })
    }

    override fun initData() {
    }

    override fun initLazyData() {
        // The shop id is read from ShareManager, with an empty string as the default.
        mutableMapOf["shopId"]= ShareManager.getInstance(context).getParam("shopId","shopId","")
        mViewModel.postIntegralRedeemProductList(mutableMapOf)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The tapped row is cast to a Product, so this adapter must hold only products.
        val data = adapter.getItem(position) as CashierListModel.ProductCategory.Product
        when (view.id) {
            R.id.mIvAdd -> {
                data.num++
                adapter.notifyItemChanged(position)
            }
            R.id.mIvReduce -> {
                data.num--
                adapter.notifyItemChanged(position)
            }
        }
        // the total is summed again over all goods, so start from zero
        totalPrice = 0.0
        // Sums salePrice times num over the products now shown, using BigDecimal to avoid double
        // rounding. For example, salePrice "2.5" with num 2 and salePrice "1" with num 0 give 5.0,
        // with one product in list and a count of 1.
        for (product in mNoVipGoodsListAdapter.data) {
            list = mNoVipGoodsListAdapter.data.filter { it.num > 0 }
            totalPrice = BigDecimal(totalPrice.toString()).add(BigDecimal(product.salePrice).multiply(BigDecimal(product.num))).toDouble()
            Log.d("TAG", "onItemChildClick: ${totalPrice}, ${product.num},${product.salePrice}")
            totalCount = list.size
        }
        mTvAllMoney.text = "${totalPrice}"
        mTvGoodsNum.text = "数量:   共${totalCount}件商品"
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = adapter.getItem(position) as CashierListModel.ProductCategory
        // Flips only the tapped category's isSelect flag, then swaps the product panel to that
        // category's products. The totals are not recomputed here.
        data.isSelect=!data.isSelect
        adapter.notifyItemChanged(position)
        mNoVipGoodsListAdapter.setList(data.productList)
    }
    fun qrCodeSuccess(code:String){
        // Hides fl_my_container, then adds one piece to each product in the current panel whose no
        // equals the scanned code.
        fl_my_container.visibility = View.GONE
        for (product in mNoVipGoodsListAdapter.data) {
            if (product.no == code) {
                product.num += 1
                // one more piece of this product was scanned
                totalPrice = BigDecimal(totalPrice.toString()).add(BigDecimal(product.salePrice)).toDouble()

                list = mNoVipGoodsListAdapter.data.filter { it.num > 0 }
                totalCount = list.size
                mNoVipGoodsListAdapter.notifyItemChanged(mNoVipGoodsListAdapter.data.indexOf(product))

            }
        }
        // When no product matches, the labels are written again with the unchanged totals.
        mTvAllMoney.text = "${totalPrice}"
        mTvGoodsNum.text = "数量:   共${totalCount}件商品"
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_points_exchange
    }


}
