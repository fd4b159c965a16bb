/*
 * Opens the media picker when the footer is clicked, passing in the fragment's current icon list
 * and the selection limit max. On confirm, the picked media replace the adapter's list and the
 * footer is refreshed for the same limit.
 */
package com.ixvafen.caixuninternet.ui.lifenotes.toloan.addlendandborrow.addlend

import android.view.View
import com.luck.picture.lib.entity.LocalMedia
import com.ixvafen.caixuninternet.dialog.SelectBottomDialog

class AddLendFragmentAddFooterViewClosure(private val fragment: AddLendFragment, private val max: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val activity = fragment.activity
        val list = fragment.mIconQuickAdapter?.data
        // The builder is kept on the fragment, so it outlives this click handler.
        fragment.builder = SelectBottomDialog.Builder(activity, fragment, max, list)
                .setOnSelect(object : SelectBottomDialog.OnSelect {
                    override fun onSelect(list: MutableList<LocalMedia>) {
                        fragment.mIconQuickAdapter?.setList(list)
                        fragment.updateFootView(max)
                    }
                })
        fragment.builder?.show()
    }

}
