/*
 * Base fragment that ties each instance to the event bus registry for its lifetime and keeps one
 * reusable loading dialog per fragment.
 */
package com.ixvafen.caixuninternet.base

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.TextView
import com.zensatra.base.fragment.BaseFragment
import com.zensatra.base.ui.dialog.MyProgressDialog

abstract class MyBaseFragment : BaseFragment() {

    /** 加载dialog*/
    var dialog: MyProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration runs before super.onCreate, so subscriptions are in place before the base
        // class's creation work runs.
        BusRegistry.register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Unregistering runs before super.onDestroy, mirroring the order used on creation.
        BusRegistry.unregister(this)
        super.onDestroy()
    }

    override fun showLoadingDialog(content: String) {
        // The dialog is built once per fragment; later calls reuse it, so the content they pass is
        // not applied.
        dialog = dialog ?: MyProgressDialog(requireContext(), content)
        dialog?.show()
    }

    override fun dismissLoadingDialog() {
        dialog?.dismiss()
    }

    /** 文字右侧的图标 */
    fun TextView.setTextViewRightIcon(drawable: Drawable?) {
        // Puts the drawable at the end position with its own intrinsic size and clears the other
        // three positions; null removes the icon.
        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }
}
