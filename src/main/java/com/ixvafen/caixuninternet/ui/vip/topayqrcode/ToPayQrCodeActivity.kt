/*
 * Shows a shop's WeChat or Alipay receiving QR code and, on confirm, either posts a VIP card
 * yearly fee request or just returns to the caller. The Intent extras supply a PaySuccessModel and
 * an optional payQrCodeType. initData asks LookPayQrCodeViewModel for the shop settings, and the
 * shopSettingModel observer picks the QR code URL by type and loads it with Glide. When
 * payQrCodeType is empty, confirm calls next(), and the applyVipCardYearFeeModel observer then
 * opens ApplyVipSuccessActivity with the same model. Both observers show a loading dialog on
 * Loading and dismiss it on Success or Error.
 */
package com.ixvafen.caixuninternet.ui.vip.topayqrcode

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.zensatra.base.ext.putExtras
import com.zensatra.base.ext.setViewsOnClickListener
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.base.MyBaseActivity
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.PaySuccessModel
import com.ixvafen.caixuninternet.other.ShareManager
import com.ixvafen.caixuninternet.ui.vip.applyvip.applylevipsuccess.ApplyVipSuccessActivity
import com.ixvafen.caixuninternet.viewmodel.LookPayQrCodeViewModel

class ToPayQrCodeActivity : MyBaseActivity() {
    /**
     * Must be set from the "model" extra whenever payQrCodeType is empty, because the QR code
     * choice, next() and the success screen all read it, and an unset lateinit property throws on
     * access.
     */
    lateinit var paySuccessModel: PaySuccessModel//支付成功model
    /**
     * Empty means the screen collects a fee, so confirm calls next(); any other value means it
     * only displays the code, and confirm returns RESULT_OK.
     */
    var payQrCodeType: String = "" //使用二维码的类型：微信、支付宝

    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            if (extras.containsKey("model"))
                paySuccessModel = extras.getSerializable("model") as PaySuccessModel
        }
        extras?.let {
            if (extras.containsKey("payQrCodeType"))
                payQrCodeType = extras.getString("payQrCodeType").toString()
        }
    }

    override fun getChildTitle(): String {
        return "收款二维码"
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_to_pay_qr_code
    }

    private lateinit var mViewModel: LookPayQrCodeViewModel

    override fun initViewModel() {
        // Scoped to this activity, so the view model and its LiveData survive configuration
        // changes.
        mViewModel = ViewModelProvider(this).get(LookPayQrCodeViewModel::class.java)
    }

    override fun initView() {
        // Only mTvConfirm is wired to this listener, which is why onClick never checks which view
        // was clicked.
        setViewsOnClickListener(this, findViewById(R.id.mTvConfirm))
    }

    override fun initData() {
        // This is the id that getShopSettingInfo queries, and the QR code URLs come from its
        // result.
        shopId = ShareManager.getInstance(this).getParam("shopId", "shopId", "")
        mViewModel?.getShopSettingInfo(shopId)
    }

    override fun initMainNetData() {
        val tips = false
        mViewModel?.applyVipCardYearFeeModel?.observe(this, Observer { state ->
            state?.run {
                when (this) {
                    is VmState.Loading -> {
                        showLoadingDialog()
                    }
                    is VmState.Success -> {

                        // Forwards the same paySuccessModel under "model"; this activity is not
                        // finished here.
                        startActivity(
                            Intent(this@ToPayQrCodeActivity, ApplyVipSuccessActivity::class.java).putExtras(
                                "model" to paySuccessModel
                            )
                        )

                        dismissLoadingDialog()
                    }
                    is VmState.Error -> {
                        // With tips fixed at false, an error only dismisses the dialog and shows
                        // no toast.
                        if (tips) {
                            //toast
                            showToast(this.error.errorMsg)
                        }
                        dismissLoadingDialog()
                    }
                }
            }
        })

        mViewModel?.shopSettingModel?.observe(this, Observer { state ->
            state?.run {
                when (this) {
                    is VmState.Loading -> {
                        showLoadingDialog()
                    }
                    is VmState.Success -> {
                        val data = this.data
                        var shopRegisterUrl = ""
                        // An explicit payQrCodeType wins over the model's payType. For example, an
                        // empty payQrCodeType with payType "支付宝" selects alipayQrCode, while
                        // payType "现金" matches neither branch and leaves the URL empty.
                        when (if (TextUtils.isEmpty(payQrCodeType)) {
                            paySuccessModel.payType
                        } else {
                            payQrCodeType
                        }
                        ) {
                            "微信" -> {
                                shopRegisterUrl = data.wechatQrCode   //微信二维码
                            }
                            "支付宝" -> {
                                shopRegisterUrl = data.alipayQrCode   //支付宝二维码
                            }
                            else -> {
                            }
                        }
                        GlideApp.with(this@ToPayQrCodeActivity).load(shopRegisterUrl)
                            .into(findViewById<AppCompatImageView>(R.id.mIvQrCode))
                        dismissLoadingDialog()
                    }
                    is VmState.Error -> {
                        if (tips) {
                            //toast
                            showToast(this.error.errorMsg)
                        }
                        dismissLoadingDialog()
                    }
                }
            }
        })
    }

    override fun onClick(v: View) {
        // An empty payQrCodeType starts the fee request, whose result is handled by the
        // applyVipCardYearFeeModel observer.
        if (TextUtils.isEmpty(payQrCodeType)) {
            next()
        } else {
            setResult(RESULT_OK)
            backClick()
        }
    }

    /**
     * Only next() writes this map, and it overwrites both keys on every call, so each request
     * carries just shopUserCardId and payType.
     */
    private val mutableMapOf = mutableMapOf<String, Any>()

    // Maps the pay type name to the code sent to the server; unknown names fall back to "9"
    private fun next() {
        // For example, "云闪付" gives "4" and "微信" gives "3".
        var payType = "9"
        when (paySuccessModel.payType) {
            "会员卡" -> {
                payType = "0"
            }
            "现金" -> {
                payType = "1"
            }
            "支付宝" -> {
                payType = "2"
            }
            "微信" -> {
                payType = "3"
            }
            "云闪付" -> {
                payType = "4"
            }
            "银行卡" -> {
                payType = "5"
            }
            "其它" -> {
                payType = "9"
            }
            else -> {
            }
        }

        // The card id from the model is sent under the key shopUserCardId.
        mutableMapOf["shopUserCardId"] = paySuccessModel.cardId
        mutableMapOf["payType"] = payType
        mViewModel?.postApplyVipCardYearFee(mutableMapOf)
    }


    /**
     * Declared after use, which Kotlin allows; it is filled in initData before the settings
     * request.
     */
    private var shopId = ""

}
