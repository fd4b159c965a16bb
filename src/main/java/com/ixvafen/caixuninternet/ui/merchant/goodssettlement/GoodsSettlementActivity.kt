/*
 * Runs the goods checkout screen for the products picked at the cashier. The product list and the
 * cash-mode flag come in through the bundle, and each product becomes a line item. The line items
 * are posted to CashierViewModel to get settlement info: total, coupons, points and balance. The
 * response fills the labels and is stored in model. The chosen payment method drives which amount
 * rows are visible and which payType code is sent. The confirm button builds a save request from
 * the label and input texts. A successful save opens the payment QR screen and closes this one.
 */
package com.ixvafen.caixuninternet.ui.merchant.goodssettlement

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.gson.reflect.TypeToken
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.vmObserverLoading
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.CashierGoodsListAdapter
import com.ixvafen.caixuninternet.adapter.PayTypeAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.BottomCouponDialog
import com.ixvafen.caixuninternet.model.CashierListModel
import com.ixvafen.caixuninternet.model.PayMethodModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.merchant.shop.lookpayqrcode.LookPayQrCodeActivity
import com.ixvafen.caixuninternet.viewmodel.CashierViewModel

/**
 * 商品结算页面
 */
class GoodsSettlementActivity : MyBaseActivity() , OnItemChildClickListener{
    /**
     * Settlement info from the last response. It stays uninitialized until the info observer runs,
     * so next() and the coupon click both check it with isInitialized before using it.
     */
    private lateinit var model: CashierListModel
    /**
     * Gives both requests (settlement info and save) and the LiveData-style models that
     * initMainNetData observes.
     */
    private lateinit var mViewModel: CashierViewModel

    /**
     * 用户收银Map
     */
    private val mutableMapOf:MutableMap<String, Any> = mutableMapOf()
    /**
     * 保存Map
     */
    private val map:MutableMap<String, Any> = mutableMapOf()
    /**
     * 是否是现金模式
     */
    private var isCash = false
    /**
     * 选择的商品列表
     */
    private var selectGoodsList:List<CashierListModel.ProductCategory.Product> = emptyList()
    /**
     * 选择支付方式
     */
    private val payMethodModel:MutableList<PayMethodModel> = mutableListOf()
    /**
     * Payment-method list adapter; its data is the same payMethodModel list filled in initData, so
     * checked flags set here show up in that list.
     */
    private lateinit var mAdapter: PayTypeAdapter
    /**
     * Shows the selected products exactly as they were parsed from the bundle.
     */
    private lateinit var mCashierGoodsListAdapter: CashierGoodsListAdapter
    /**
     * 选择支付事件点击面板
     */
    private var adapterPosition = 0
    /**
     * 商品列表
     */
    private var goodsInfoList:MutableList<CashierListModel.UserCardJoinProduct> = mutableListOf()


    override fun getChildTitle(): String {
        return "商品结算"
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_goods_settlement
    }

    override fun getBundleExtras(extras: Bundle?) {
        // isCash stays false when the key is absent, which picks the member-card layout and the
        // six-method list.
        if (extras!!.containsKey("isCash")) {
            isCash = extras.getBoolean("isCash", false)
        }
        // The extra is read through toString() and parsed as a JSON array of products; the result
        // feeds both the goods list and goodsInfoList.
        selectGoodsList = GsonUtils.fromJson(extras["selectGoodsList"].toString(),object : TypeToken<List<CashierListModel.ProductCategory.Product>>(){}.type)
    }

    override fun initViewModel() {
        // Scoped to this activity, so the observers registered in initMainNetData see the results
        // of the posts made in setInitData and next().
        mViewModel = ViewModelProvider(this).get(CashierViewModel::class.java)
    }

    override fun initView() {
        // Both clicks go to onClick below, which tells them apart by comparing the view with
        // findViewById results.
        setViewsOnClickListener(this,
            findViewById(R.id.ll_select_coupon)
            ,findViewById(R.id.mTvConfirm))
        mAdapter = PayTypeAdapter()
        mCashierGoodsListAdapter = CashierGoodsListAdapter()
        // Only taps on the mRbName child of a payment row reach onItemChildClick; taps elsewhere
        // on the row do not change the selection.
        mAdapter.setOnItemChildClickListener(this)
        mAdapter.addChildClickViewIds(R.id.mRbName)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mCashierGoodsListAdapter
        findViewById<RecyclerView>(R.id.mRvPayType).adapter = mAdapter
        setCreditAmount()
        setCashReceived()
        // These rows depend on isCash, so getBundleExtras must have run first. Cash mode shows
        // total, remaining receivable, credit, cash received and loose change. Other modes show
        // amount received, balance and actual amount, and this matches what onItemChildClick does
        // for position 0.
        findViewById<LinearLayout>(R.id.mLlAmountReceived).visibility = if(isCash) View.GONE else View.VISIBLE
        findViewById<LinearLayout>(R.id.mLlBalance).visibility = if(isCash) View.GONE else View.VISIBLE
        findViewById<LinearLayout>(R.id.mLlActualAmount).visibility = if(isCash) View.GONE else View.VISIBLE
        findViewById<LinearLayout>(R.id.mAllPrice).visibility = if(isCash) View.VISIBLE else View.GONE
        // The discount row is hidden here and in every branch of onItemChildClick, although the
        // info observer still writes its label.
        findViewById<LinearLayout>(R.id.mLlDiscountPrice).visibility = View.GONE
        findViewById<LinearLayout>(R.id.mLlRemainingReceivable).visibility = if(isCash) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.mLlCreditAmount).visibility = if(isCash) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.mLlCashReceived).visibility = if(isCash) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.mLlLooseChange).visibility = if(isCash) View.VISIBLE else View.GONE
    }

    /**
     * 获取优惠价格
     */
    private fun getCouponPrice():String{
        return findViewById<AppCompatTextView>(R.id.mTvCouponPrice).text.toString()
    }

    private fun getIntegral():String{
        return findViewById<AppCompatTextView>(R.id.mTvIntegral).text.toString()
    }

    private fun getAmountReceived():String{
        return findViewById<AppCompatTextView>(R.id.mTvAmountReceived).text.toString()
    }

    private fun getBalance():String{
        return findViewById<AppCompatTextView>(R.id.mTvBalance).text.toString()
    }

    private fun getActualAmount():String{
        return findViewById<AppCompatEditText>(R.id.mTvActualAmount).text.toString()
    }

    private fun getAllPrice():String{
        return findViewById<AppCompatTextView>(R.id.mTvAllPrice).text.toString()
    }

    private fun getDiscountPrice():String{
        return findViewById<AppCompatTextView>(R.id.mTvDiscountPrice).text.toString()
    }

    private fun getRemainingReceivable():String{
        return findViewById<AppCompatTextView>(R.id.mTvRemainingReceivable).text.toString()
    }

    private fun getCreditAmount():String{
        return findViewById<AppCompatEditText>(R.id.mEtCreditAmount).text.toString()
    }

    private fun getCashReceived():String{
        return findViewById<AppCompatEditText>(R.id.mEtCashReceived).text.toString()
    }

    private fun getLooseChange():String{
        return findViewById<AppCompatTextView>(R.id.mTvLooseChange).text.toString()
    }

    private fun getDescription():String{
        return findViewById<AppCompatEditText>(R.id.mEtDescription).text.toString()
    }

    private fun getMoney():String{
        return findViewById<AppCompatTextView>(R.id.mTvMoney).text.toString()
    }

    private fun getAllGoods():String{
        return findViewById<AppCompatTextView>(R.id.mTvAllGoods).text.toString()
    }


    override fun initData() {
        // Needs mCashierGoodsListAdapter and mViewModel, so initView and initViewModel must
        // already have run.
        setInitData()
        when(isCash){
            true -> {
                // Cash mode has no coupon selector, divider or points row, so the coupon dialog
                // can't be opened from this screen in that mode.
                findViewById<LinearLayout>(R.id.ll_select_coupon).visibility=View.GONE
                findViewById<View>(R.id.mView_Line).visibility=View.GONE
                findViewById<LinearLayout>(R.id.mLlIntegral).visibility=View.GONE
                // The order of these labels sets the positions that next() turns into payType.
                // Cash mode has no member-card entry, so every label is one position earlier than
                // in the other list.
                listOf("现金","支付宝","微信","银行卡","其它").forEach { s ->
                    payMethodModel.add(PayMethodModel().apply {
                        this.name = s
                    })
                }
            }
            false -> {
                findViewById<LinearLayout>(R.id.ll_select_coupon).visibility=View.VISIBLE
                findViewById<View>(R.id.mView_Line).visibility=View.VISIBLE
                findViewById<LinearLayout>(R.id.mLlIntegral).visibility=View.VISIBLE
                // With member card first, positions 0 to 5 map straight onto payType codes 0 to 5.
                listOf("会员卡","现金","支付宝","微信","银行卡","其它").forEach { s ->
                    payMethodModel.add(PayMethodModel().apply {
                        this.name = s
                    })
                }
            }
        }

        // Both branches add at least five entries, so index 0 exists. Checking it matches the
        // default adapterPosition of 0.
        payMethodModel[0].isChecked=true
        mAdapter.setList(payMethodModel)
    }

    /**
     * 初始化数据
     */
    private fun setInitData(){
        mCashierGoodsListAdapter.setList(selectGoodsList)
        selectGoodsList.forEach {
            // One line item per selected product. The product id fills both the package id and the
            // product id, isPackage is "0", and num is sent as a string.
            goodsInfoList.add(CashierListModel.UserCardJoinProduct().apply {
                this.shopProductPackageId = it.id
                this.shopProductId = it.id
                this.productNum = it.num.toString()
                this.isPackage="0"
            })
        }
        // goodsInfoList is kept as a field because next() sends the same list again in the save
        // request.
        mutableMapOf["userCardJoinProductList"] = goodsInfoList
        // The response comes back through cashierSettlementInfoModel, which initMainNetData
        // observes.
        mViewModel.postCashierSettlementInfo(mutableMapOf)
    }


    override fun initMainNetData() {
        with(mViewModel){
            // Runs after a successful save. money is the mTvMoney text with its first character
            // dropped. finish() takes this checkout page off the back stack once the QR screen
            // opens.
            cashierSettlementSaveModel.vmObserverLoading(this@GoodsSettlementActivity,false){ result ->
                // getDialogs().tvEmpty.callOnClick()：清空购物车的弹框不在本工程中
                startActivity(Intent(this@GoodsSettlementActivity,LookPayQrCodeActivity::class.java)
                    .putExtras("userCashierId" to result?.userCashierId.toString(),"money" to getMoney().substring(1)))
                finish()
            }
            cashierSettlementInfoModel.vmObserverLoading(this@GoodsSettlementActivity,false){ result ->
                result?.run {
                    //获取结算信息
                    var num = 0
                    // The item count is the sum of quantities, not the number of rows. For
                    // example, products with num 2 and 3 show "5件商品".
                    selectGoodsList.forEach {item ->
                        num+=item.num
                    }
                    // Written with a "¥" prefix; next() strips that prefix again to send
                    // totalMoney.
                    findViewById<AppCompatTextView>(R.id.mTvAllPrice).text = "¥${result.totalMoney}"
                    findViewById<AppCompatTextView>(R.id.mTvAllGoods).text = "${num}件商品"
                    findViewById<AppCompatTextView>(R.id.mTvDiscountPrice).text = "¥${result.totalMoney}"
                    // An empty coupon list and a non-empty one produce the same text pattern, a
                    // count followed by "张可用".
                    if(result.userCouponList?.size == 0){
                        findViewById<AppCompatTextView>(R.id.mTvCoupon).text = "0张可用"
                    }else{
                        findViewById<AppCompatTextView>(R.id.mTvCoupon).text = "${result.userCouponList?.size}张可用"
                    }
                    findViewById<AppCompatTextView>(R.id.mTvIntegral).text = "${result.integral}分"
                    // next() strips the "¥" prefix from this label to send accountMoney.
                    findViewById<AppCompatTextView>(R.id.mTvBalance).text = "¥${result.balance}"
                    // Stored last, after every label is filled, so confirm and coupon clicks only
                    // act once the screen shows this response.
                    model = result
                }
            }
        }
    }

    override fun onClick(v: View?) {
        if(v==findViewById<AppCompatTextView>(R.id.mTvConfirm)){
            next()
        }else if(v==findViewById<LinearLayout>(R.id.ll_select_coupon)){
            // The coupon sheet opens only when settlement info has arrived and holds at least one
            // coupon; otherwise the tap does nothing.
            if(::model.isInitialized && !model.userCouponList.isNullOrEmpty()){
                BottomCouponDialog.Builder(this@GoodsSettlementActivity)
                    .setList(model.userCouponList)
                    .show()
            }
        }
    }

    private fun next(){
        // Nothing is sent until settlement info has loaded, because productNum comes from model.
        if(!::model.isInitialized) return
        // The shop id is read from ShareManager with an empty-string default.
        map["shopId"] = ShareManager.getInstance(this).getParam("shopId", "shopId", "")
        map["productNum"] = model.productNum
        map["totalMoney"] = getAllPrice().removePrefix("¥")
        // The code is the method's index in the six-entry list that starts with member card. In
        // cash mode every position shifts up by one. For example, 支付宝 is at position 1 in cash
        // mode, becomes 2, and 2 is also its position in the other list. Non-cash position 5 falls
        // to else and becomes 5.
        map["payType"] = when(adapterPosition){
            0->{
                if(isCash){
                    1
                }else{
                    0
                }
            }
            1->{
                if(isCash){
                    2
                }else{
                    1
                }
            }
            2->if(isCash){
                3
            }else{
                2
            }
            3->if(isCash){
                4
            }else{
                3
            }
            4->if(isCash){
                5
            }else{
                4
            }
            else ->5
        }
        // Sent as the label text itself, with no prefix removed, unlike totalMoney and
        // accountMoney.
        map["receivable"] = getAmountReceived()
        map["accountMoney"] = getBalance().removePrefix("¥")
        // The source follows what is on screen. If the actual-amount row is visible its input is
        // sent; otherwise the credit-amount input is sent. With cash mode at position 0, that row
        // is hidden, so the credit amount is used.
        map["actualMoney"] = if (findViewById<LinearLayout>(R.id.mLlActualAmount).visibility == View.VISIBLE) getActualAmount() else getCreditAmount()
        map["couponMoney"] = getCouponPrice()
        map["remarks"] = getDescription()
        // Same line items already sent with the settlement-info request.
        map["userCardJoinProductList"] = goodsInfoList
        // On success, the cashierSettlementSaveModel observer opens the QR screen.
        mViewModel.postCashierSettlementSave(map)
    }

    /**
     * 设置现金收款
     */
    private fun setCashReceived(){
        findViewById<AppCompatEditText>(R.id.mEtCashReceived).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }


    /**
     * 设置挂账金额
     */
    private fun setCreditAmount(){
        findViewById<AppCompatEditText>(R.id.mEtCreditAmount).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Kept so next() can turn the selection into payType.
        adapterPosition=position
        // Clears every flag before checking the tapped row, so only one method is ever checked.
        mAdapter.data.forEach {
            it.isChecked = false
        }
        mAdapter.data[position].isChecked = true
        adapter.notifyDataSetChanged()
        // Position 0 is cash in cash mode and member card otherwise. Remaining, credit, cash
        // received and loose change show in both modes. Amount received, balance and actual amount
        // show only outside cash mode.
        if(position==0){
            findViewById<LinearLayout>(R.id.mLlAmountReceived).visibility = if(isCash) View.GONE else View.VISIBLE
            findViewById<LinearLayout>(R.id.mLlBalance).visibility = if(isCash) View.GONE else View.VISIBLE
            findViewById<LinearLayout>(R.id.mLlActualAmount).visibility = if(isCash) View.GONE else View.VISIBLE
            findViewById<LinearLayout>(R.id.mAllPrice).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.mLlDiscountPrice).visibility = View.GONE
            findViewById<LinearLayout>(R.id.mLlRemainingReceivable).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.mLlCreditAmount).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.mLlCashReceived).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.mLlLooseChange).visibility = View.VISIBLE
        }else if(position==1){
            // Position 1 is 支付宝 in cash mode, which shows amount received and actual amount.
            // Outside cash mode it is 现金, which shows total, remaining, credit, cash received and
            // loose change. Balance is hidden either way.
            findViewById<LinearLayout>(R.id.mLlAmountReceived).visibility = if(isCash) View.VISIBLE else View.GONE
            findViewById<LinearLayout>(R.id.mLlBalance).visibility = if(isCash) View.GONE else View.GONE
            findViewById<LinearLayout>(R.id.mLlActualAmount).visibility = if(isCash) View.VISIBLE else View.GONE
            findViewById<LinearLayout>(R.id.mAllPrice).visibility = if(isCash) View.GONE else View.VISIBLE
            findViewById<LinearLayout>(R.id.mLlDiscountPrice).visibility = View.GONE
            findViewById<LinearLayout>(R.id.mLlRemainingReceivable).visibility = if(isCash) View.GONE else View.VISIBLE
            findViewById<LinearLayout>(R.id.mLlCreditAmount).visibility = if(isCash) View.GONE else View.VISIBLE
            findViewById<LinearLayout>(R.id.mLlCashReceived).visibility = if(isCash) View.GONE else View.VISIBLE
            findViewById<LinearLayout>(R.id.mLlLooseChange).visibility = if(isCash) View.GONE else View.VISIBLE
        }else{
            // Every later position uses one layout, showing only amount received and actual
            // amount. next() therefore reads actualMoney from the actual-amount input.
            findViewById<LinearLayout>(R.id.mLlAmountReceived).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.mLlBalance).visibility = View.GONE
            findViewById<LinearLayout>(R.id.mLlActualAmount).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.mAllPrice).visibility = View.GONE
            findViewById<LinearLayout>(R.id.mLlDiscountPrice).visibility = View.GONE
            findViewById<LinearLayout>(R.id.mLlRemainingReceivable).visibility = View.GONE
            findViewById<LinearLayout>(R.id.mLlCreditAmount).visibility = View.GONE
            findViewById<LinearLayout>(R.id.mLlCashReceived).visibility = View.GONE
            findViewById<LinearLayout>(R.id.mLlLooseChange).visibility = View.GONE
        }
    }
}
