/*
 * Shows one membership card's details: it reads a card id from the launch bundle, asks the view
 * model to load that card, and fills the header, counters and avatar when the observed state
 * reports success. The loaded model is kept so that click handlers can pass the current integral,
 * balance and expiry values on to adjustment screens. Those three handlers do nothing until a
 * first successful load has stored the model. Details are requested in initData and again in every
 * onResume, and load errors produce no message because the tips flag is fixed to false.
 */
package com.ixvafen.caixuninternet.ui.vip.vipdetails

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.dialog.BottomVipDetailsCouponDialog
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.VipDetailsModel
import com.ixvafen.caixuninternet.ui.vip.vipdetails.balanceadjustment.BalanceAdjustmentActivity
import com.ixvafen.caixuninternet.ui.vip.vipdetails.deadlineadjustment.DeadlineAdjustmentActivity
import com.ixvafen.caixuninternet.ui.vip.vipdetails.deadlinerecharge.DeadlineRechargeActivity
import com.ixvafen.caixuninternet.ui.vip.vipdetails.integraladjustment.IntegralAdjustmentActivity
import com.ixvafen.caixuninternet.ui.vip.vipdetails.integraldetails.IntegralDetailsActivity
import com.ixvafen.caixuninternet.ui.vip.vipdetails.numberrecharge.NumberRechargeActivity
import com.ixvafen.caixuninternet.ui.vip.vipdetails.saverecharge.SaveRechargeActivity
import com.ixvafen.caixuninternet.ui.vip.vipdetails.secondarycard.SecondaryCardActivity
import com.ixvafen.caixuninternet.ui.vip.vipdetails.vipconsumptiondetails.VipConsumptionDetailsActivity
import com.ixvafen.caixuninternet.viewmodel.VipCardManagerViewModel
import kotlinx.android.synthetic.main.activity_vip_details.*

class VipDetailsActivity : MyBaseActivity() {

    // Inverts whatever the base class chooses for the status-bar font, so this screen uses the
    // opposite setting to the default.
    override fun isStatusBarDarkFont(): Boolean {
        return !super.isStatusBarDarkFont()
    }


    /**
     * 卡号
     */
    private var cardId = ""

    /**
     * 获取卡号
     */
    override fun getBundleExtras(bundle: Bundle?) {
        // A missing bundle or key gives the text "null" rather than an empty id, because toString
        // is called on the nullable result, and that text is what later requests and extras carry.
        cardId = bundle?.getString("cardId").toString()
    }

    /**
     * 创建ViewModel
     */
    private lateinit var mViewModel: VipCardManagerViewModel
    override fun initViewModel() {
        // Scoped to this activity, so the observer registered in initMainNetData and the reload
        // calls in initData and onResume all use the same instance and LiveData.
        mViewModel = ViewModelProvider(this).get(VipCardManagerViewModel::class.java)
    }

    /**
     * 标题
     */
    override fun getChildTitle(): String {
        // Initial title only; setVipCardInfo replaces it with the card name once details arrive.
        return "一级星会员"
    }

    /**
     * 布局ID
     */
    override fun getLayoutID(): Int = R.layout.activity_vip_details

    override fun initView() {
        setBaseTitleColor(Color.WHITE)
        setTitleBarBackgroundColor(ColorUtils.getColor(R.color.color_4E7AFF))
        setChangeBack(R.mipmap.ic_white_back)
        // This activity is the listener for all twelve views, and onClick tells them apart by view
        // id.
        setViewsOnClickListener(
            this, mTvBalance, mTvIntegralChange, mTvFrequency, mTvBalanceChange,
            mLlTotalConsumption, ll_coupon, mTvStoreRecharge, mTvSecondaryCard, ll_intergral,
            ll_balance, mTvDeadlineRecharge, mTvDeadlineChange
        )
    }

    override fun initData() {
        // 获取会员卡信息
        mViewModel.getVipDetails(cardId)
    }

    /**
     * 观察会员卡详情
     */
    override fun initMainNetData() {
        // 错误不以Toast提示
        val tips = false
        // Loading changes nothing on screen, Success renders the card, and Error would show a
        // toast only if tips were true.
        mViewModel.vipDetailsModel.observe(this, object : Observer<VmState<VipDetailsModel>> {
            override fun onChanged(state: VmState<VipDetailsModel>) {
                when (state) {
                    is VmState.Loading -> {
                    }
                    is VmState.Success -> {
                        setVipCardInfo(state.data)
                    }
                    is VmState.Error -> {
                        if (tips) showToast(state.error.errorMsg)
                    }
                }
            }
        })
    }

    /**
     * 赋值
     */
    private lateinit var model: VipDetailsModel
    // Storing the model first is what lets the integral, balance and deadline adjustment clicks go
    // through their isInitialized checks.
    fun setVipCardInfo(vipDetails: VipDetailsModel) {
        this.model = vipDetails
        // 标题
        setTitle(vipDetails.shopCardName)
        // 开卡到期时间
        mTvVipCardTime.text = "开卡时间：${vipDetails.createTime}    到期时间：${vipDetails.totalTime}"
        // 名字
        mTvName.compoundDrawablePadding = SizeUtils.dp2px(6F)
        // Sets only the end drawable: sex "1" shows the woman icon, and any other value, including
        // an empty one, shows the man icon.
        mTvName.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            if (vipDetails.sex == "1") R.mipmap.ic_woman else R.mipmap.ic_man,
            0
        )
        mTvName.text = vipDetails.userName
        // 手机号
        mTvPhoneNumber.text = vipDetails.phoneNum
        // 消费次数
        mTvShoppingNumber.text = "消费${vipDetails.consumeNum}次"
        // 生日
        mTvBirthday.text = "生日 | ${vipDetails.birthday}"
        // 积分
        mTvIntegral.text = vipDetails.totalIntegral
        // 优惠券
        mTvCoupon.text = vipDetails.couponNum
        // 余额
        mTvBalance.text = vipDetails.totalMoney
        // 累计消费
        mTvTotalConsumption.text = "${vipDetails.totalConsumeMoney}元"
        // 头像
        GlideApp.with(this)
            .load("https://assets.example/${vipDetails.avatar}")
            .circleCrop()
            .into(mIvHead)
        // A level outside "1" to "5", such as "6" or an empty string, matches no branch, so the
        // logo keeps whatever image it already had.
        when (vipDetails.level) {
            "1" -> mIvVipLogo.setImageResource(R.mipmap.ic_vip_head_v1)
            "2" -> mIvVipLogo.setImageResource(R.mipmap.ic_vip_head_v2)
            "3" -> mIvVipLogo.setImageResource(R.mipmap.ic_vip_head_v3)
            "4" -> mIvVipLogo.setImageResource(R.mipmap.ic_vip_head_v4)
            "5" -> mIvVipLogo.setImageResource(R.mipmap.ic_vip_head_v5)
        }
    }

    /**
     * 点击事件
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // The balance view is registered for clicks but this branch does nothing.
            R.id.mTvBalance -> {
            }
            // The adjustment screen receives the integral as loaded, e.g. "120" if the last
            // successful load reported 120.
            R.id.mTvIntegralChange -> {
                // 积分调整
                if (!::model.isInitialized) return
                startActivity(
                    Intent(this, IntegralAdjustmentActivity::class.java)
                        .putExtras("cardId" to cardId, "integral" to model.totalIntegral)
                )
            }
            // Passes only the card id; mTvFrequency opens SecondaryCardActivity.
            R.id.mTvFrequency -> {
                startActivity(Intent(this, SecondaryCardActivity::class.java).putExtras("cardId" to cardId))
            }
            R.id.mTvBalanceChange -> {
                // 余额调整
                if (!::model.isInitialized) return
                startActivity(
                    Intent(this, BalanceAdjustmentActivity::class.java)
                        .putExtras("cardId" to cardId, "money" to model.totalMoney)
                )
            }
            // Opens consumption details with an empty extras call, so no card id is passed; the
            // ll_balance branch does the same.
            R.id.mLlTotalConsumption -> {
                startActivity(Intent(this, VipConsumptionDetailsActivity::class.java).putExtras())
            }
            R.id.mTvStoreRecharge -> {
                // 储值充值
                startActivity(Intent(this, SaveRechargeActivity::class.java).putExtras("cardId" to cardId))
            }
            R.id.ll_coupon -> {
                // 优惠券选择
                BottomVipDetailsCouponDialog.Builder(this).show()
            }
            R.id.mTvSecondaryCard -> {
                // 次数充值
                startActivity(Intent(this, NumberRechargeActivity::class.java).putExtras())
            }
            // This screen reads the id under the key "shopUserCardId", not "cardId".
            R.id.ll_intergral -> {
                // 积分明细
                startActivity(Intent(this, IntegralDetailsActivity::class.java).putExtras("shopUserCardId" to cardId))
            }
            R.id.mTvDeadlineRecharge -> {
                // 期限充值
                startActivity(Intent(this, DeadlineRechargeActivity::class.java).putExtras("cardId" to cardId))
            }
            // Passes the expiry text exactly as displayed in the "到期时间" part of mTvVipCardTime.
            R.id.mTvDeadlineChange -> {
                // 期限调整
                if (!::model.isInitialized) return
                startActivity(
                    Intent(this, DeadlineAdjustmentActivity::class.java)
                        .putExtras("cardId" to cardId, "time" to model.totalTime)
                )
            }
            R.id.ll_balance -> {
                startActivity(Intent(this, VipConsumptionDetailsActivity::class.java).putExtras())
            }
        }
    }

    // Reloads on every return to the foreground, for example after a recharge or adjustment screen
    // closes, so the observer redraws the card with current figures and refreshes the stored
    // model.
    override fun onResume() {
        super.onResume()
        mViewModel.getVipDetails(cardId)
    }
}
