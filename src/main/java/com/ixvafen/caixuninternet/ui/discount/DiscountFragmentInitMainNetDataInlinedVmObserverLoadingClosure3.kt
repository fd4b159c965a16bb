/*
 * Handles ad-list state for the discount page's banner slot. It opens the loading dialog on
 * Loading and closes it on Success or Error. On success, only the first ad is used: its url and
 * name are stored as bannerUrl and bannerTitle, and its image is loaded into the mTvAdvert view.
 * An error toasts only when tips is true.
 */
package com.ixvafen.caixuninternet.ui.discount

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer

import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.showToast
import com.zensatra.base.fragment.BaseFragment
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.AdModel

class DiscountFragmentInitMainNetDataInlinedVmObserverLoadingClosure3<T>(
    private val baseFragment: BaseFragment,
    private val tips: Boolean?,
    private val discountFragment: DiscountFragment
) :
    Observer<T> {
    override fun onChanged(it: T) {
        when (it) {
            is VmState.Loading -> {
                baseFragment.showLoadingDialog()
            }
            is VmState.Success<*> -> {
                (it.data as PageList<AdModel>).let { data ->
                    if (!data.list.isNullOrEmpty()) {
                        // With three ads returned, only index 0 fills the banner and the other two
                        // are ignored.
                        discountFragment.bannerUrl = data.list[0].url
                        discountFragment.bannerTitle = data.list[0].name
                        // The view!! lookup throws if the fragment's view is gone when the result
                        // arrives.
                        GlideApp.with(
                            discountFragment
                        )
                            .load(data.list[0].image)
                            .into(discountFragment.view!!.findViewById<AppCompatImageView>(R.id.mTvAdvert))
                    }
                }
                baseFragment.dismissLoadingDialog()
            }
            is VmState.Error -> {
                // The toast depends on tips, but dismissal always happens.
                if (tips == true) baseFragment.context?.showToast(it.error.errorMsg)
                baseFragment.dismissLoadingDialog()
            }
        }
    }
}
