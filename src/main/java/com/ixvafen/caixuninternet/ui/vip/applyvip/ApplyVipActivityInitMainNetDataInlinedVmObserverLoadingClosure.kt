/*
 * Handles each VmState emitted for the membership-creation request. On success, it builds a
 * PaySuccessModel from the apply screen's pay type, annual fee and phone, plus the card id
 * returned by the server. It then opens either the success screen or the QR-code payment screen
 * and closes the apply screen. An error shows a toast only when tips is true. The loading dialog
 * shown on Loading is dismissed on both Success and Error, so each request must end in one of
 * those states for the dialog to go away.
 */
package com.ixvafen.caixuninternet.ui.vip.applyvip

import androidx.lifecycle.Observer
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ext.showToast
import com.zensatra.base.ext.startActivity
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.PaySuccessModel
import com.ixvafen.caixuninternet.model.VipManageListModel
import com.ixvafen.caixuninternet.ui.vip.applyvip.applylevipsuccess.ApplyVipSuccessActivity
import com.ixvafen.caixuninternet.ui.vip.topayqrcode.ToPayQrCodeActivity

class ApplyVipActivityInitMainNetDataInlinedVmObserverLoadingClosure<T>(private val baseActivity: BaseActivity, private val tips: Boolean?, private val applyVipActivity: ApplyVipActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // The emitted value is cast to VmState whatever T is, so any other type throws
        // ClassCastException here.
        when (val vmState = t as VmState<*>) {
            is VmState.Success<*> -> {
                // This bare cast makes data readable as VipManageListModel for the id below; any
                // other data type throws before any navigation happens.
                vmState.data as VipManageListModel
                val model = PaySuccessModel().apply {
                    payType = applyVipActivity.payType
                    // Epoch milliseconds as a string, shown unformatted on the success screen.
                    time = System.currentTimeMillis().toString()
                    annualFee = applyVipActivity.annualFee
                    cardId = vmState.data.id
                    vipNumber = applyVipActivity.phone
                }
                // The fee is compared as text, so only the exact string "0.0" counts as free; "0"
                // or "0.00" take the paid branch.
                if (applyVipActivity.annualFee == "0.0") {
                    applyVipActivity.startActivity<ApplyVipSuccessActivity>("model" to model)
                    applyVipActivity.backClick()
                } else {
                    // 支付宝 and 微信 open the QR payment screen, and the other listed types go
                    // straight to success. An unlisted value opens nothing, but backClick below
                    // still closes the apply screen.
                    when (applyVipActivity.payType) {
                        "现金" -> {
                            applyVipActivity.startActivity<ApplyVipSuccessActivity>("model" to model)
                        }
                        "银行卡" -> {
                            applyVipActivity.startActivity<ApplyVipSuccessActivity>("model" to model)
                        }
                        "云闪付" -> {
                            applyVipActivity.startActivity<ApplyVipSuccessActivity>("model" to model)
                        }
                        "支付宝" -> {
                            applyVipActivity.startActivity<ToPayQrCodeActivity>("model" to model)
                        }
                        "微信" -> {
                            applyVipActivity.startActivity<ToPayQrCodeActivity>("model" to model)
                        }
                        "其它" -> {
                            applyVipActivity.startActivity<ApplyVipSuccessActivity>("model" to model)
                        }
                    }
                    applyVipActivity.backClick()
                }
                baseActivity.dismissLoadingDialog()
            }
            is VmState.Error -> {
                // A null tips counts as false, so no toast is shown.
                if (tips == true) {
                    baseActivity.showToast(vmState.error.errorMsg)
                }
                baseActivity.dismissLoadingDialog()
            }
            is VmState.Loading -> {
                baseActivity.showLoadingDialog()
            }
        }
    }

}
