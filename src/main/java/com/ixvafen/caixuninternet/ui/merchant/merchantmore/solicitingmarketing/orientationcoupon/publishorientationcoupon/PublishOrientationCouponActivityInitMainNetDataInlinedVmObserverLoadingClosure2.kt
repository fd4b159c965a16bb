/*
 * Works like the other publish observer, but on Success it first posts the bus tag
 * updateOrientationList. Subscribers to that tag are notified before owner.backClick leaves the
 * screen. Error shows the message only when tips is true.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.orientationcoupon.publishorientationcoupon

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.BusUtils
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState

class PublishOrientationCouponActivityInitMainNetDataInlinedVmObserverLoadingClosure2<T>(
    private val activity: BaseActivity,
    private val tips: Boolean?,
    private val owner: PublishOrientationCouponActivity
) : Observer<T> {
    override fun onChanged(t: T) {
        // The unchecked cast assumes every value is a VmState or null; anything else throws
        // ClassCastException.
        when (val state = t as VmState<*>?) {
            is VmState.Loading -> activity.showLoadingDialog()
            is VmState.Success -> {
                // Posted before backClick so the event goes out while this screen is still active.
                BusUtils.post("updateOrientationList")
                owner.showToast("发布成功")
                owner.backClick()
                activity.dismissLoadingDialog()
            }
            is VmState.Error -> {
                if (tips == true) activity.showToast(state.error.errorMsg)
                activity.dismissLoadingDialog()
            }
            null -> {}
        }
    }
}
