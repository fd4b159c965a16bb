/*
 * Reacts to user-info state changes for the discount page and only acts on the avatar. Loading is
 * ignored. On success with a non-empty avatar, the avatar is saved under the "avatar" preference
 * and loaded, circle-cropped, into the iv_head view. An error shows a toast only when tips is
 * true.
 */
package com.ixvafen.caixuninternet.ui.discount

import android.text.TextUtils

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer

import com.zensatra.base.ext.showToast
import com.zensatra.base.fragment.BaseFragment
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.glide.GlideApp
import com.ixvafen.caixuninternet.model.UserInfoModel
import com.ixvafen.caixuninternet.other.ShareManager

class DiscountFragmentInitMainNetDataInlinedVmObserverDefaultClosure<T>(
    private val tips: Boolean?,
    private val baseFragment: BaseFragment,
    private val discountFragment: DiscountFragment
) :
    Observer<T> {
    override fun onChanged(it: T) {
        // The when has no else branch, so any value that is not one of these three states is
        // ignored.
        when (it) {
            is VmState.Loading -> {
            }
            is VmState.Success<*> -> {
                (it.data as UserInfoModel).let { data ->
                    if (!TextUtils.isEmpty(data.avatar)) {
                        ShareManager.getInstance(discountFragment.context)
                            .setParam("avatar", data.avatar, "avatar")
                        // The request is tied to the fragment's lifecycle, and the image address
                        // is the avatar path appended to a fixed host.
                        GlideApp.with(
                            discountFragment
                        )
                            .load("https://media.example/${data.avatar}").circleCrop()
                            .into(discountFragment.view!!.findViewById<AppCompatImageView>(R.id.iv_head))
                    }
                }
            }
            is VmState.Error -> {
                // tips is nullable, so both null and false suppress the toast.
                if (tips == true) baseFragment.context?.showToast(it.error.errorMsg)
            }
        }
    }

}
