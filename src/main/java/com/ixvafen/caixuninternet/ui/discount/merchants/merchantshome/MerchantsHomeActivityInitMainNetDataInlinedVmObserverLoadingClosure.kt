/*
 * Turns view-model states from the merchants home tag request into screen updates. A loading state
 * shows the dialog. A success state stores the hot search tags on the activity, appends them to
 * the tab adapter and then starts the merchants list request. An error state shows a toast only
 * when asked to. Success and error both close the dialog.
 */
package com.ixvafen.caixuninternet.ui.discount.merchants.merchantshome

import androidx.lifecycle.Observer
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.TransferHotSearchTagModel

class MerchantsHomeActivityInitMainNetDataInlinedVmObserverLoadingClosure<T>(
    private val activity: BaseActivity,
    private val tips: Boolean?,
    private val merchantsActivity: MerchantsHomeActivity
) : Observer<T> {

    override fun onChanged(value: T) {
        when (value) {
            is VmState.Loading ->
                activity.showLoadingDialog()
            is VmState.Success<*> -> {
                // The success payload is cast without a check to a list of tag models, so any
                // other payload type fails here.
                val mData: List<TransferHotSearchTagModel> = value.data as List<TransferHotSearchTagModel>
                merchantsActivity.mHotTagList = mData
                merchantsActivity.mTabTagAdapter?.addData(mData)
                // The list request starts only after the tags have arrived and uses the activity's
                // shared query map, so the two loads run one after the other.
                merchantsActivity.mViewModel.getMerchantsHomeListData(merchantsActivity.mutableMapOf)
                activity.dismissLoadingDialog()
            }
            is VmState.Error -> {
                // tips is nullable, and only true shows the toast; null and false both stay
                // silent.
                if (tips == true) {
                    activity.showToast(value.error.errorMsg)
                }
                activity.dismissLoadingDialog()
            }
        }
    }
}
