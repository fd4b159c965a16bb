/*
 * Observer for the shop detail request that drives a loading dialog and fills the shop settings
 * screen. Dialogs and toasts go through activity, while the result and the logo view belong to
 * shopSettingActivity. On success the ShopDetailsModel is stored on the screen, verifiedStatus()
 * is called and the logo is loaded. Both success and error close the dialog that loading opened.
 */
package com.ixvafen.caixuninternet.ui.merchant.shop.shopsetting

import android.text.TextUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.ShopDetailsModel

class ShopSettingActivityInitMainNetDataInlinedVmObserverLoadingClosure<T>(private val activity: BaseActivity,
                                    private val tips: Boolean?,
                                    private val shopSettingActivity: ShopSettingActivity
) :
    Observer<T> {
    override fun onChanged(t: T) {
        when (val state = t as VmState<*>) {
            is VmState.Loading -> activity.showLoadingDialog()
            is VmState.Success -> {
                val data = state.data as ShopDetailsModel
                // The model is stored before verifiedStatus() runs, so it is already in place
                // during that call.
                shopSettingActivity.model = data
                shopSettingActivity.verifiedStatus()

                // TextUtils.isEmpty is true for null or "", so with no logo nothing is loaded and
                // mIvLogo keeps whatever it showed before.
                if (!TextUtils.isEmpty(data.logo)) {
                    GlideApp.with(shopSettingActivity).load(data.logo).circleCrop()
                        .into(shopSettingActivity.findViewById<AppCompatImageView>(R.id.mIvLogo))
                }


                // This is only reached if the cast and image load above did not throw.
                activity.dismissLoadingDialog()
            }
            is VmState.Error -> {
                if (tips == true) activity.showToast(state.error.errorMsg)
                activity.dismissLoadingDialog()
            }
        }
    }
}
