/*
 * Runs an on-site cashier screen with a category list and, beside it, the products of the chosen
 * category, whose counts change through plus and minus buttons or a scanned code. Products are
 * requested with the stored shop id from initLazyData or selectBrandSuccess and arrive through the
 * view model's cashierProductListModel, observed in initMainNetData. A category click swaps the
 * product adapter's data. Count changes update the shared fields totalPrice, totalCount and list,
 * and settlement sends list as JSON to GoodsSettlementActivity. The scan button toggles a child
 * container that qrCodeSuccess and qrCodeClose hide again.
 */
package com.ixvafen.caixuninternet.ui.merchant.scenecashreceived.homescenecashreceived.novip

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.NoVipClassAdapter
import com.ixvafen.caixuninternet.adapter.NoVipGoodsListAdapter
import com.ixvafen.caixuninternet.base.MyBaseFragment
import com.ixvafen.caixuninternet.model.CashierListModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.merchant.goodssettlement.GoodsSettlementActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.publishgoods.PublishGoodsActivity
import com.ixvafen.caixuninternet.viewmodel.CashierViewModel
import com.ixvafen.caixuninternet.widget.CustomQrCodeFragment

/**
 * 现场收银
 */
class NoVipFragment : MyBaseFragment(), OnItemClickListener, OnItemChildClickListener {
    private lateinit var mViewModel: CashierViewModel
    internal lateinit var mNoVipGoodsListAdapter: NoVipGoodsListAdapter
    internal lateinit var mCategoryAdapter: NoVipClassAdapter
    /**
     * Request parameters reused by every product list request; only the "shopId" entry is written,
     * and it is overwritten each time.
     */
    private val mutableMapOf = mutableMapOf<String, Any>()
    /**
     * Running total shown in mTvAllMoney. onItemChildClick rebuilds it from the shown products,
     * while qrCodeSuccess adds to the current value.
     */
    private var totalPrice = 0.0
    private var totalCount = 0
    /**
     * Products with a positive count from the currently shown category, as of the last count
     * change; settlement refuses to proceed while it is empty.
     */
    private var list: List<CashierListModel.ProductCategory.Product> = listOf()

    companion object {
        fun newInstance() = NoVipFragment()
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(CashierViewModel::class.java)
    }

    override fun getLayoutID() = R.layout.fragment_no_vip

    /**
     * Both adapters are built before addFooterView, because the footer is attached to
     * mCategoryAdapter.
     */
    override fun initView() {
        mCategoryAdapter = NoVipClassAdapter()
        mNoVipGoodsListAdapter = NoVipGoodsListAdapter().apply {
            // Registering these ids is what makes the adapter call onItemChildClick for the plus
            // and minus icons.
            addChildClickViewIds(R.id.mIvDel, R.id.mIvAdd)
            setOnItemChildClickListener(this@NoVipFragment)
        }
        mCategoryAdapter.setOnItemClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.mRvTab).adapter = mCategoryAdapter
        requireView().findViewById<RecyclerView>(R.id.mRvGoods).adapter = mNoVipGoodsListAdapter
        setViewsOnClickListener(
            this,
            requireView().findViewById<AppCompatTextView>(R.id.mTvAddGoods),
            requireView().findViewById<AppCompatTextView>(R.id.mTvSettlement),
            requireView().findViewById<AppCompatTextView>(R.id.mTvChange)
        )
        addFooterView()
    }

    private fun addFooterView() {
        // Reuses the tab item layout as a footer row styled as an add goods entry, which opens
        // PublishGoodsActivity just like the mTvAddGoods button.
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_combination_tab, null)
        (inflate.findViewById<View>(R.id.mTvTabContent) as AppCompatTextView).apply {
            height = SizeUtils.dp2px(34f)
            text = " + 添加商品"
            setBackgroundColor(ColorUtils.getColor(R.color.color_1A4E7AFF))
            setTextColor(ColorUtils.getColor(R.color.color_991575FD))
            inflate.setOnClickListener {
                activity?.run {
                    startActivity(Intent(this, PublishGoodsActivity::class.java).putExtras())
                }
            }
        }
        mCategoryAdapter.addFooterView(inflate)
    }

    override fun initMainNetData() {
        mViewModel.cashierProductListModel.observe(
            this,
            NoVipFragmentInitMainNetDataInlinedVmObserverDefaultClosure(false, this, this)
        )
    }

    override fun initData() {
    }

    override fun initLazyData() {
        // The same lookup and request as selectBrandSuccess; both overwrite shopId in the shared
        // map before posting.
        val passportId: String = ShareManager.getInstance(context).getParam("shopId", "shopId", "")
        mutableMapOf["shopId"] = passportId
        mViewModel.postCashierProductList(mutableMapOf)
    }

    override fun onClick(v: View?) {
        // Each branch compares v with a view looked up again from the root, so a click from any
        // other view, or a null view, matches no branch.
        when (v) {
            requireView().findViewById<AppCompatTextView>(R.id.mTvAddGoods) -> {//添加商品
                activity?.run {
                    startActivity(Intent(this, PublishGoodsActivity::class.java).putExtras())
                }
            }
            requireView().findViewById<AppCompatTextView>(R.id.mTvChange) -> {//扫码
                replaceFragment()
            }
            requireView().findViewById<AppCompatTextView>(R.id.mTvSettlement) -> {//结算
                // list is filled only after a count change or a matched scan, so settling before
                // either shows this toast.
                if (list.isEmpty()) {
                    showToast("请先选择商品")
                    return
                }
                activity?.run {
                    startActivity(
                        Intent(
                            this,
                            GoodsSettlementActivity::class.java
                        ).putExtras(
                            "isCash" to true, "selectGoodsList" to GsonUtils.toJson(list)
                        )
                    )
                }
            }

        }
    }

    private fun replaceFragment() {
        // Flips the container between visible and gone, and commits a new CustomQrCodeFragment on
        // both flips, including the one that hides it.
        requireView().findViewById<FrameLayout>(R.id.fl_my_container).visibility = if (requireView().findViewById<FrameLayout>(R.id.fl_my_container).visibility == View.VISIBLE) {
            View.GONE
        } else {
            View.VISIBLE
        }
        //执行该事务
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_my_container, CustomQrCodeFragment.newInstance()).commit()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only mCategoryAdapter registers this listener, so the item is a category. Its isSelect
        // is toggled while the other categories keep theirs.
        val item = adapter.getItem(position) as CashierListModel.ProductCategory
        requireView().findViewById<AppCompatTextView>(R.id.mTvSetMealName).text = item.name
        item.isSelect = !item.isSelect
        adapter.notifyItemChanged(position)
        //更新右边列表
        mNoVipGoodsListAdapter.setList(item.productList)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only the goods adapter sends child clicks here, so the item is a product of the shown
        // category.
        val item = adapter.getItem(position) as CashierListModel.ProductCategory.Product
        when (view.id) {
            R.id.mIvAdd -> {
                item.num += 1
                adapter.notifyItemChanged(position)
            }
            R.id.mIvDel -> {
                item.num -= 1
                adapter.notifyItemChanged(position)
            }
        }
        // the total is recomputed from all goods on every change
        totalPrice = 0.0
        // Sums salePrice times num over all shown products in BigDecimal, converting the double
        // through toString. For example, 2 at "12.50" plus 1 at "3" gives 28.0. Products from
        // other categories are not counted. If the data is empty, the total becomes 0.0 while list
        // and totalCount keep their old values.
        mNoVipGoodsListAdapter.data.forEach { product ->
            list = mNoVipGoodsListAdapter.data.filter { it.num > 0 }
            totalPrice = BigDecimal(totalPrice.toString()).add(BigDecimal(product.salePrice).multiply(BigDecimal(product.num))).toDouble()
            Log.d(
                "TAG",
                "onItemChildClick: $totalPrice, ${product.num},${product.salePrice}"
            )
            // Counts distinct products with a positive count, not units. For example, 3 of one
            // product and 1 of another gives 2.
            totalCount = list.size
        }
        requireView().findViewById<AppCompatTextView>(R.id.mTvAllMoney).text =
            totalPrice.toString()
        requireView().findViewById<AppCompatTextView>(R.id.mTvGoodsNum).text =
            "数量:   共${totalCount}件商品"
    }

    /**
     * Reloads the product list for the stored shop id, the same way initLazyData does.
     */
    fun selectBrandSuccess() {
        val passportId: String = ShareManager.getInstance(context).getParam("shopId", "shopId", "")
        mutableMapOf["shopId"] = passportId
        mViewModel.postCashierProductList(mutableMapOf)
    }

    /**
     * Hides the scanner, then looks for code only among the shown category's products. Every
     * product whose no equals code gains one unit. If nothing matches, only the container is
     * hidden.
     */
    fun qrCodeSuccess(code: String) {
        requireView().findViewById<FrameLayout>(R.id.fl_my_container).visibility = View.GONE
        mNoVipGoodsListAdapter.data.forEach { product ->
            if (product.no == code) {
                product.num += 1
                list = mNoVipGoodsListAdapter.data.filter { it.num > 0 }
                // Adds one unit price to the existing total instead of recomputing it. For
                // example, 28.0 plus a scanned item priced "3" gives 31.0.
                totalPrice = BigDecimal(totalPrice.toString()).add(BigDecimal(product.salePrice)).toDouble()
                totalCount = list.size
                mNoVipGoodsListAdapter.notifyItemChanged(mNoVipGoodsListAdapter.data.indexOf(product))
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.mTvAllMoney).text =
            totalPrice.toString()
        requireView().findViewById<AppCompatTextView>(R.id.mTvGoodsNum).text =
            "数量:   共${totalCount}件商品"
    }

    /**
     * Closes the scanner area without changing counts or totals.
     */
    fun qrCodeClose() {
        requireView().findViewById<FrameLayout>(R.id.fl_my_container).visibility = View.GONE
    }

}
