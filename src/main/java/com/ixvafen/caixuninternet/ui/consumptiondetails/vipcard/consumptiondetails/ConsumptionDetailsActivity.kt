/*
 * Shows one VIP-card purchase: totals, payment type, shop and salesman details, and a list of
 * coupon products, all loaded by an id from the launching extras. The id goes from getBundleExtras
 * into ConsumeDetailsViewModel.getConsumeInfo in initData, and the observed result fills both
 * ConsumptionDetailsAdapter and setData. initView must create mAdapter before a Success state
 * arrives, because the observer writes to it. Tapping the call view opens the dialer with the shop
 * phone that is shown on screen.
 */
package com.ixvafen.caixuninternet.ui.consumptiondetails.vipcard.consumptiondetails

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.ConsumptionDetailsAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.VipCouponListModel
import com.ixvafen.caixuninternet.viewmodel.ConsumeDetailsViewModel
import kotlinx.android.synthetic.main.activity_consumption_details.*

 class ConsumptionDetailsActivity : MyBaseActivity(), OnItemClickListener {
    // An absent "id" key leaves this empty, and the empty id is still passed to getConsumeInfo.
    private var consumeId:String = ""

    override fun getBundleExtras(extras: Bundle?) {
        if(extras == null) throw NullPointerException()
        if(extras.containsKey("id")) { consumeId = extras.getString("id") as String }
    }
    private lateinit var mViewModel: ConsumeDetailsViewModel
    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(ConsumeDetailsViewModel::class.java)
    }
    override fun getChildTitle(): String {
        return "消费明细"
    }

    override fun getLayoutID(): Int {
       return R.layout.activity_consumption_details
    }
     private lateinit  var mAdapter: ConsumptionDetailsAdapter


     override fun initView() {
         // Both views send their taps to this activity's onClick, which tells them apart by
         // identity.
         setViewsOnClickListener(this, *arrayOf(mTvCallPhone, mTvCopy))

         mAdapter = ConsumptionDetailsAdapter()
         mRecyclerView.adapter = mAdapter
         mAdapter!!.setOnItemClickListener(this)
     }



    override fun initData() {
        mViewModel.getConsumeInfo(consumeId)
    }

    override fun initMainNetData() {
        mViewModel.getConsumeInfo.observe(this@ConsumptionDetailsActivity, Observer {
            when (it) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    //请求成功展示数据
                    mAdapter.setList(it.data.couponJoinProductList)
                    setData(it.data)
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    //打印错误消息
                    if (false) {
                        showToast(it.error.errorMsg)
                    }
                    dismissLoadingDialog()
                }
            }
        })
    }


     fun setData(data: VipCouponListModel) {
         mTvTotalPrice.text = data.totalMoney
         mTvDiscountPrice.text = data.discountsMoney
         mTvPayPrice.text = data.actualMoney

         mTvTransactionNum.text = data.no
         mTvTransactionTime.text = data.createTime

         mTvSalesman.text = data.createBy

         //0：现金,1：微信，2：支付宝，3：云闪付，4：其它
         mTvPayType.text = when (if (TextUtils.isEmpty(data.payType)) {
             ""
         } else {
             // A null or empty payType is turned into "" above, so it falls to the else branch and
             // shows 其它, the same as "4" or an unlisted code such as "9".
             data.payType
         }) {
             "0" -> "现金"
             "1" -> "微信"
             "2" -> "支付宝"
             "3" -> "云闪付"
             "4" -> "其它"
             else -> {
                 "其它"
             }
         }

         mTvShopName.text = data.shopName
         mTvPhone.text = data.phoneNum
         // This is always set to blank, whatever data holds.
         mTvWeChatNumber.text = ""
     }

     override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        }

     override fun onClick(p0: View)
     {
         when(p0){
             mTvCallPhone->{
                 // Reads the number back from mTvPhone, so it dials whatever setData last wrote
                 // there, or an empty number before any Success.
                 callPhone(mTvPhone.text.toString())
             }
             mTvCopy->{

             }
         }
     }

    // ACTION_DIAL only opens the dialer with the number filled in, and the user still has to press
    // call, so no call permission is requested here.
    private fun callPhone( phoneNum:String )
    {
        var   intent:Intent = Intent(Intent.ACTION_DIAL);
        var  data: Uri = Uri.parse("tel:" + phoneNum);
        intent.data = data;
        startActivity(intent);
    }
}
