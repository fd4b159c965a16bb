/*
 * Shows one member card's details. The card id from the launching bundle drives a
 * VipCardInfoViewModel request, and the observed result fills both a header of user and balance
 * fields and a RecyclerView of orders. The same response also supplies the card's joined products,
 * which are forwarded to MyServiceActivity when that row is tapped. Header rows open related
 * screens keyed by cardId, and tapping an order opens one of two consumption-detail screens chosen
 * by its orderType.
 */
package com.ixvafen.caixuninternet.ui.consumptiondetails.vipcard.vipcarddetails

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gyf.immersionbar.ImmersionBar
import com.zensatra.base.dialog.SuperBaseDialog
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.startActivity
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.adapter.VipCardDetailsAdapter
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.VipCardTransferDialog
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.VipCardInfoModel
import com.ixvafen.caixuninternet.model.VipCardInfoModel.UserCardJoinProductList
import com.ixvafen.caixuninternet.ui.consumptiondetails.vipcard.consumptiondetails.ConsumptionDetails2Activity
import com.ixvafen.caixuninternet.ui.consumptiondetails.vipcard.consumptiondetails.ConsumptionDetailsActivity
import com.ixvafen.caixuninternet.ui.consumptiondetails.vipcard.myservice.MyServiceActivity
import com.ixvafen.caixuninternet.ui.consumptiondetails.vipcard.vipcarddescription.VipCardDescriptionActivity
import com.ixvafen.caixuninternet.ui.vip.vipdetails.integraldetails.IntegralDetailsActivity
import com.ixvafen.caixuninternet.viewmodel.VipCardInfoViewModel
import kotlinx.android.synthetic.main.activity_vip_card_details.*

/**
 * 会员卡详情 ---> 我的会员卡详情
 * */
class VipCardDetailsActivity : MyBaseActivity(), View.OnClickListener, OnItemClickListener {
    var mAdapter: VipCardDetailsAdapter? = null
    // This is taken from the "id" extra. It is sent to the view model to load the card and
    // forwarded as "shopUserCardId" to the points screen. It stays empty if the bundle has no such
    // key.
    private var cardId = ""
    // This stays empty until a successful load runs setData, so opening My Service before that
    // passes an empty list.
    private var userCardJoinProductList= listOf<UserCardJoinProductList>()

    private lateinit var mViewModel: VipCardInfoViewModel
    override fun getLayoutID(): Int =
        R.layout.activity_vip_card_details

    override fun getChildTitle(): String? = null

    // Returns the opposite of the base class's status bar dark-font choice for this screen.
    override fun isStatusBarDarkFont(): Boolean {
        return !super.isStatusBarDarkFont()
    }

    override fun getBundleExtras(extras: Bundle?) {
        if (extras?.containsKey("id")!!) {
            cardId = extras.getString("id") as String
        }
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(VipCardInfoViewModel::class.java)
    }

    override fun initView() {
        // The base title bar is hidden, and ImmersionBar offsets the layout's own fl_title below
        // the status bar.
        setHeadGone()
        ImmersionBar.setTitleBar(this, fl_title)
        mAdapter = VipCardDetailsAdapter()
        val mRecyclerView: RecyclerView = findViewById(R.id.mRecyclerView)
        mRecyclerView.adapter = mAdapter
        mAdapter?.setOnItemClickListener(this)
        // All listed views share this activity as their click listener, and onClick tells them
        // apart by reference.
        setViewsOnClickListener(
            this, mTvTransfer, iv_back, ll_my_service,
            ll_vip_card_description, ll_intergral, mLlCoupon, iv_head
        )
    }

    override fun initData() {
        // This only starts the request; the result reaches the screen through the observer
        // registered in initMainNetData.
        mViewModel.getVipCardInfo(cardId)
    }

    override fun initMainNetData() {
        // The observer uses this activity as its lifecycle owner. Loading shows the dialog, and
        // Success fills the order list and header before dismissing it. Error only dismisses the
        // dialog and leaves the views unchanged.
        mViewModel.vipCardInfoModel.observe(this, Observer {
            when (it) {
                is VmState.Loading -> showLoadingDialog()
                is VmState.Success -> {
                    val mResult = it.data
                    mAdapter?.setList(mResult.orderList)
                    setData(mResult)
                    dismissLoadingDialog()
                }
                is VmState.Error -> {
                    dismissLoadingDialog()
                }
            }
        })
    }

    // Copies the loaded card info into the header views and keeps its product list for the My
    // Service screen. The same avatar is loaded into both mIvHead and iv_head.
    fun setData(info: VipCardInfoModel) {
        userCardJoinProductList=info.userCardJoinProductList
        GlideApp.with(this).load(info.avatar).into(mIvHead)
        GlideApp.with(this).load(info.avatar).into(iv_head)
        mTvName.text= info.userName
        mTvAuthorName.text= info.phoneNum
        // Birthday and expiry time get a fixed Chinese prefix; the other fields are shown as
        // received.
        mTvBirthday.text= "生日 | ${info.birthday}"
        mTvBalance.text= info.totalMoney
        mTvIntegral.text= info.totalIntegral
        mTvCoupon.text= info.couponNum
        mTvService.text= info.serviceNum
        mTvVipCardTime.text= "会员卡到期时间：${info.totalTime}"
    }

    override fun onClick(view: View?) {
        when (view) {
            iv_back -> backClick()
            mLlCoupon, iv_head -> {

            }
            ll_intergral -> {
                startActivity<IntegralDetailsActivity>("shopUserCardId" to cardId)
            }
            ll_my_service -> {
                // Passes the list kept by setData; MyServiceActivity reads it back with
                // getSerializable under the same "model" key.
                startActivity<MyServiceActivity>("model" to userCardJoinProductList)
            }
            ll_vip_card_description -> {
                startActivity<VipCardDescriptionActivity>()
            }
            mTvTransfer -> {
                VipCardTransferDialog.Builder(this)
                    .setListener(object : VipCardTransferDialog.OnListener {
                        override fun onCancel(dialog: SuperBaseDialog?) {}
                        override fun onSelected(dialog: SuperBaseDialog?) {

                        }
                    })
                    .show()
            }
        }
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Each item in this adapter is treated as an Order, matching the orderList set on success.
        val order= adapter.getItem(position) as VipCardInfoModel.Order
        // orderType is compared as a string. "2", "3" and "10" open ConsumptionDetailsActivity,
        // "1" and "4" to "9" open ConsumptionDetails2Activity, and any other value opens nothing.
        // For example, an order of type "3" launches ConsumptionDetailsActivity with its id under
        // "id".
        when(order.orderType){
            "1"->{
                startActivity<ConsumptionDetails2Activity>("id" to order.id)
            }
            "2"->{
                startActivity<ConsumptionDetailsActivity>("id" to order.id)
            }
            "3"->{
                startActivity<ConsumptionDetailsActivity>("id" to order.id)
            }
            "4"->{
                startActivity<ConsumptionDetails2Activity>("id" to order.id)
            }
            "5"->{
                startActivity<ConsumptionDetails2Activity>("id" to order.id)
            }
            "6"->{
                startActivity<ConsumptionDetails2Activity>("id" to order.id)
            }
            "7"->{
                startActivity<ConsumptionDetails2Activity>("id" to order.id)
            }
            "8"->{
                startActivity<ConsumptionDetails2Activity>("id" to order.id)
            }
            "9"->{
                startActivity<ConsumptionDetails2Activity>("id" to order.id)
            }
            "10"->{
                startActivity<ConsumptionDetailsActivity>("id" to order.id)
            }

        }

    }
}
