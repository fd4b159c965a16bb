/*
 * Fills the nearby offers list from a paged result. On success the whole page is kept on the
 * activity and the adapter is given that page's list. An error shows a toast only when tips is
 * true. Loading does nothing, and this observer never opens or closes a dialog.
 */
package com.ixvafen.caixuninternet.ui.discount.nearbyoffers

import androidx.lifecycle.Observer
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.DiscountListModel

class NearbyOffersActivityInitMainNetDataInlinedVmObserverDefaultClosure<T>(private val tips: Boolean?,private val activity: BaseActivity?,
                                     private val nearbyOffersActivity: NearbyOffersActivity) : Observer<T> {
    override fun onChanged(value: T) {
        when (value) {
            is VmState.Loading -> {
            }
            is VmState.Success<*> -> {
                // The page object is stored as it is, and only its list field reaches the adapter.
                val mData = value.data as PageList<DiscountListModel>
                nearbyOffersActivity.mDiscountListModel = mData
                nearbyOffersActivity.mAdapter?.setList(mData.list)
            }
            is VmState.Error ->
                if (tips == true) {
                    // The toast uses the activity passed in, which may be a different object from
                    // nearbyOffersActivity.
                    activity!!.showToast(value.error.errorMsg)
                }
        }
    }
}
