/*
 * Merchant function hub screen: it takes a MerchantsModel from the launching intent, shows its
 * name as the title and asks AdminManageViewModel for admin-management details keyed by that
 * model's administratorsId. The observer registered in initMainNetData reacts to the resulting
 * VmState stream by toggling a loading dialog and, on success, caching the details as JSON in
 * ShareManager. Taps on the function views all route through onClick to other screens. The title's
 * center action opens shop management in non-edit mode, and the bus handler updates the stored
 * shopId and the title when a shop is selected. mViewModel is lateinit, so initViewModel must run
 * before initData or initMainNetData touch it.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore

import com.blankj.utilcode.util.BusUtils
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.zensatra.base.common.toJsonString
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.model.AdminManageDetailsInfoModel
import com.ixvafen.caixuninternet.model.MerchantsModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.identityauthentication.IdentityAuthenticationActivity
import com.ixvafen.caixuninternet.ui.merchant.aftersale.aftersalelist.AfterSaleListActivity
import com.ixvafen.caixuninternet.ui.merchant.historicalrevenue.HistoricalRevenueActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.adminmanage.AdminManageActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.goodslistmanage.GoodsListManageActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.SolicitingMarketingActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.limitedtimespecial.LimitedTimeSpecialActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.lockguestscard.LockGuestsCardActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.NearbyOffersBusinessActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.orientationcoupon.OrientationCouponActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.promotecoupon.PromoteCouponListActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.RechargeGiftListActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.vipcouponmsgpromote.VipCouponMsgPromoteActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.vipcouponpromote.VipCouponPromoteListActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.storemanage.storemanages.ShopManageActivity
import com.ixvafen.caixuninternet.ui.merchant.mymerchants.MyMerchantsActivity
import com.ixvafen.caixuninternet.ui.merchant.myrecruitment.MyRecruitmentActivity
import com.ixvafen.caixuninternet.ui.merchant.shop.functionsuggestion.FunctionSuggestionActivity
import com.ixvafen.caixuninternet.ui.merchant.shop.shopsetting.ShopSettingActivity
import com.ixvafen.caixuninternet.ui.merchant.shop.usetutorial.UseTutorialActivity
import com.ixvafen.caixuninternet.ui.vip.vipcardmanager.VipCardManagerActivity
import com.ixvafen.caixuninternet.ui.vip.vipmanager.VipManagerActivity
import com.ixvafen.caixuninternet.viewmodel.AdminManageViewModel
import kotlinx.android.synthetic.main.activity_merchant_more.*

/**
 * 商家功能集合页面
 */
class MerchantMoreActivity : MyBaseActivity()
{
    override fun getLayoutID(): Int {
        return R.layout.activity_merchant_more
    }

    override fun initViewModel()
    {
        // ViewModelProvider(this) scopes the view model to this activity, so the same instance and
        // its LiveData survive configuration changes.
        mViewModel = ViewModelProvider(this).get(AdminManageViewModel::class.java)
    }

    override fun getBundleExtras(extras: Bundle?)
    {
        // Precondition: extras must hold a MerchantsModel under "model". If extras is null or the
        // key is missing, the null result is cast to the non-null type MerchantsModel and the cast
        // throws.
        mMerchantsModel = extras?.getSerializable("model") as MerchantsModel
    }

    override fun initView()
    {
        setTitleCenterRightIcon(resources.getDrawable(R.mipmap.ic_down_black))
        // Each listed view gets this activity as its click listener, so every tap ends in onClick
        // below. mTvVipCardManage and mTvStoreManage appear twice and simply receive the same
        // listener again.
        setViewsOnClickListener(this,
            mTvGoodsManage,mTvStoreManage,mTvVipCardManage,mLlLook,mTvNearbyOffers,mTvVipCouponPromote,mTvVipCouponMsgPromote,
            mTvCouponPromote,mTvSceneCashReceived,mTvAfterSale,mTvVipManager,mTvVipCardManage,mTvHistoricalRevenue,mTvAdminManage,
            mTvStoreManage,mTvMerchants,mTvRecruitment,mTvIdAuth,mTvShopSet,mTvSafetySet,mTvUseTutorial,mTvFunctionSuggestion,
            mTvLockGuestsCard,mTvLimitedTimeSpecial,mTvOrientationCoupon,mTvRechargeGift)
    }

    override fun initData()
    {
        setTitle(mMerchantsModel?.name)
        // If mMerchantsModel were null, the safe call yields null, and Kotlin's nullable
        // toString() turns it into the literal string "null" rather than throwing.
        mViewModel.getAdminManageInfo(mMerchantsModel?.administratorsId.toString())
    }

    override fun initMainNetData()
    {
        val tips: Boolean? = false
        //获取后台分配管理信息
        mViewModel.adminManageInfoModel.observe(
            this,
            object : Observer<VmState<AdminManageDetailsInfoModel>>
            {
                // Called for each emitted state. Loading opens the dialog, and both Success and
                // Error close it, so every request must end in one of those two to avoid leaving
                // the dialog up.
                override fun onChanged(it: VmState<AdminManageDetailsInfoModel>?)
                {
                    //网络请求中...
                    if (it is VmState.Loading)
                    {
                        showLoadingDialog()
                    }
                    //请求成功...
                    else if (it is VmState.Success)
                    {
                        it.data.apply {
                            // Inside apply, this is the response data, so the activity context
                            // must be named explicitly as this@MerchantMoreActivity. The details
                            // are stored as a JSON string under the key "adminManageInfo" for
                            // later reads by that key.
                            ShareManager.getInstance(this@MerchantMoreActivity).setParam("adminManageInfo",this.toJsonString(),
                                "adminManageInfo")
                        }
                        dismissLoadingDialog()
                    }
                    //请求失败...
                    else if (it is VmState.Error)
                    {
                        if (tips == true){
                            showToast(it.error.errorMsg)
                        }
                        dismissLoadingDialog()
                    }
                }
            })
    }

    // Assigned in initViewModel. Reading it earlier throws UninitializedPropertyAccessException.
    private lateinit var mViewModel: AdminManageViewModel
    // Set once from the intent in getBundleExtras. The bus handler below does not replace it, so
    // it keeps the originally launched merchant.
    private var mMerchantsModel: MerchantsModel? = null
    // Opens shop management with isEdit false, in contrast to the mTvStoreManage button, which
    // passes true. A shop chosen there comes back through the bus handler below.
    override fun centerClick()
    {
        startActivity(Intent(this, ShopManageActivity::class.java).putExtras("isEdit" to false))
    }

    override fun onClick(v: View?)
    {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id)
        {
            R.id.mTvGoodsManage -> startActivity(Intent(this, GoodsListManageActivity::class.java))
            R.id.mTvStoreManage -> startActivity(Intent(this, ShopManageActivity::class.java).putExtras("isEdit" to true))
            R.id.mTvVipCardManage -> startActivity(Intent(this, VipCardManagerActivity::class.java))
            R.id.mLlLook -> startActivity(Intent(this, SolicitingMarketingActivity::class.java))
            R.id.mTvNearbyOffers -> startActivity(Intent(this,NearbyOffersBusinessActivity::class.java))
            R.id.mTvVipCouponPromote -> startActivity(Intent(this, VipCouponPromoteListActivity::class.java))
            R.id.mTvVipCouponMsgPromote -> startActivity(Intent(this, VipCouponMsgPromoteActivity::class.java))
            R.id.mTvCouponPromote -> startActivity(Intent(this, PromoteCouponListActivity::class.java))
            R.id.mTvOrientationCoupon -> startActivity(Intent(this, OrientationCouponActivity::class.java))
            R.id.mTvAfterSale -> startActivity(Intent(this, AfterSaleListActivity::class.java))
            R.id.mTvVipManager -> startActivity(Intent(this, VipManagerActivity::class.java))
            // Closes this screen instead of opening another, returning to whatever is below it on
            // the back stack.
            R.id.mTvSceneCashReceived -> finish()
            R.id.mTvHistoricalRevenue -> startActivity(Intent(this, HistoricalRevenueActivity::class.java))
            R.id.mTvAdminManage -> startActivity(Intent(this, AdminManageActivity::class.java))
            R.id.mTvMerchants -> startActivity(Intent(this, MyMerchantsActivity::class.java))
            R.id.mTvRecruitment -> startActivity(Intent(this, MyRecruitmentActivity::class.java))
            R.id.mTvIdAuth -> startActivity(Intent(this, IdentityAuthenticationActivity::class.java))
            R.id.mTvShopSet -> startActivity(Intent(this, ShopSettingActivity::class.java))
            R.id.mTvSafetySet -> {
            }
            R.id.mTvUseTutorial -> startActivity(Intent(this, UseTutorialActivity::class.java))
            R.id.mTvFunctionSuggestion -> startActivity(Intent(this, FunctionSuggestionActivity::class.java))
            R.id.mTvLockGuestsCard ->startActivity(Intent(this, LockGuestsCardActivity::class.java))
            R.id.mTvLimitedTimeSpecial ->startActivity(Intent(this, LimitedTimeSpecialActivity::class.java))
            R.id.mTvRechargeGift -> startActivity(Intent(this, RechargeGiftListActivity::class.java))
        }
    }

    /**
     * 在店舖管理界面选中某个店舖时,跳回来的界面
     */
    @BusUtils.Bus(tag = "shop_select_merchants_finish_activity")
    fun shopSelectMerchantsFinishActivity(model: MerchantsModel)
    {
        // The id is persisted before the title changes, so the stored "shopId" and the visible
        // name describe the same chosen shop.
        saveShopId(model)
        setTitle(model.name)
    }

    /**
     * 保存门店id
     */
    private fun saveShopId(model: MerchantsModel)
    {
        // Overwrites any earlier value under "shopId" with this model's id.
        ShareManager.getInstance(this).setParam("shopId", model.id, "shopId")
    }

    override fun getChildTitle(): String
    {
        return "店铺名称"
    }
}
