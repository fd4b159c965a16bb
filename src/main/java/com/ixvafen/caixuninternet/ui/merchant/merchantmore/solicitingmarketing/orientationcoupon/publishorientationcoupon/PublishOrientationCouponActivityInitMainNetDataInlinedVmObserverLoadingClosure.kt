/*
 * Observes the publish request's state. Loading shows the dialog. Success shows a toast, calls
 * owner.backClick and closes the dialog. Error closes the dialog and shows the error message only
 * when tips is true.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.orientationcoupon.publishorientationcoupon

import androidx.lifecycle.Observer

import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState

class PublishOrientationCouponActivityInitMainNetDataInlinedVmObserverLoadingClosure<T>(
    private val activity: BaseActivity,
    private val tips: Boolean?,
    private val owner: PublishOrientationCouponActivity
) : Observer<T> {
    override fun onChanged(t: T) {
        // The unchecked cast makes T effectively VmState; any other value would throw
        // ClassCastException.
        when (val state = t as VmState<*>?) {
            is VmState.Loading -> activity.showLoadingDialog()
            is VmState.Success -> {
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
