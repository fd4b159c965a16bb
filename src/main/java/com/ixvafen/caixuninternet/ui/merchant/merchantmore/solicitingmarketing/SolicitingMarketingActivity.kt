/*
 * Shows a merchant marketing screen: a colored title bar, a header filled from a cached shop
 * profile, and eight tiles that each open their own screen. initView styles the bar and hands the
 * tiles to this activity as listener, initData fills the header from stored JSON, and onClick maps
 * a tapped tile to its target activity. No network or view-model work runs here.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing

import android.graphics.Color
import android.view.View

import com.blankj.utilcode.util.ColorUtils
import com.google.gson.Gson
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.startActivity
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.AdminManageDetailsInfoModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.limitedtimespecial.LimitedTimeSpecialActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.lockguestscard.LockGuestsCardActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.NearbyOffersBusinessActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.orientationcoupon.OrientationCouponActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.promotecoupon.PromoteCouponListActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.rechargegift.RechargeGiftListActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.vipcouponmsgpromote.VipCouponMsgPromoteActivity
import com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.vipcouponpromote.VipCouponPromoteListActivity
import kotlinx.android.synthetic.main.activity_soliciting_marketing.*

/**
 *揽客营销
 */
class SolicitingMarketingActivity : MyBaseActivity() {

    // Returns the opposite of the base class's choice, so only this screen flips the status bar
    // text shade.
    override fun isStatusBarDarkFont(): Boolean {
        return !super.isStatusBarDarkFont()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_soliciting_marketing
    }

    override fun getChildTitle(): String {
        return "\u63fd\u5ba2\u8425\u9500"
    }

    override fun initView() {
        // The title text and back icon are made white to match the bar color set on the next line.
        setBaseTitleColor(Color.WHITE)
        setTitleBarBackgroundColor(ColorUtils.getColor(R.color.color_FF4E4D))
        setChangeBack(R.mipmap.ic_white_back)
        // These eight tiles are the same views onClick compares against, so a tile added here
        // without a branch there does nothing when tapped.
        setViewsOnClickListener(
            mFlNearbyOffersSetting,
            mFlPromoteCoupon,
            mFlOrientationCoupon,
            mFlLockCard,
            mFlRecharge,
            mFlLimitedTimeSpecial,
            mFlVipCouponPromote,
            mFlVipCouponMsgPromote
        )
    }

    override fun initData() {
        try {
            // The shop profile comes from shared storage as a JSON string with an empty default
            // and is parsed into the details model. Nothing here fetches it, so the header shows
            // whatever was last saved.
            val adminManageInfo: String =
                ShareManager.getInstance(this).getParam("adminManageInfo", "adminManageInfo", "")
            val adminManageDetailsInfoModel = Gson().fromJson(
                adminManageInfo,
                AdminManageDetailsInfoModel::class.java
            )
            // The logo path is appended to a fixed media host and cropped to a circle. Because
            // this runs first, an exception here, such as a null model or shop, also skips the
            // name and description below. The catch then ignores it and leaves those views as the
            // layout set them.
            GlideApp.with(this)
                .load("https://media.shop.example/" + adminManageDetailsInfoModel.shop.logo)
                .circleCrop()
                .into(mIvHead)
            mTvName.text = adminManageDetailsInfoModel.shop.name
            mTvDescription.text = adminManageDetailsInfoModel.shop.introduce
        } catch (e: Exception) {
        }
    }

    override fun initMainNetData() {
    }

    override fun onClick(v: View?) {
        // v is compared by equality with each tile. Each branch opens one screen with no extras,
        // and a null or unmatched view has no effect.
        when (v) {
            mFlNearbyOffersSetting -> {
                startActivity<NearbyOffersBusinessActivity>()
            }
            mFlPromoteCoupon -> {
                startActivity<PromoteCouponListActivity>()
            }
            mFlOrientationCoupon -> {
                startActivity<OrientationCouponActivity>()
            }
            mFlLockCard -> {
                startActivity<LockGuestsCardActivity>()
            }
            mFlRecharge -> {
                startActivity<RechargeGiftListActivity>()
            }
            mFlLimitedTimeSpecial -> {
                startActivity<LimitedTimeSpecialActivity>()
            }
            mFlVipCouponPromote->{
                startActivity<VipCouponPromoteListActivity>()
            }
            mFlVipCouponMsgPromote->{
                startActivity<VipCouponMsgPromoteActivity>()
            }
        }
    }

    override fun initViewModel() {
    }

}
