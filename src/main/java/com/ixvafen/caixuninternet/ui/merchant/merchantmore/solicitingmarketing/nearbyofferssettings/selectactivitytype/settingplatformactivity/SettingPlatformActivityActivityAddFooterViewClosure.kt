/*
 * Handles a click by opening a bottom image-selection dialog that starts from the owner's current
 * images and is capped at max. When the user picks images, it replaces the owner's list and
 * refreshes the footer with the same cap.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.solicitingmarketing.nearbyofferssettings.selectactivitytype.settingplatformactivity

import android.view.View
import com.luck.picture.lib.entity.LocalMedia
import com.ixvafen.caixuninternet.dialog.SelectBottomDialog

class SettingPlatformActivityActivityAddFooterViewClosure(
    private val owner: SettingPlatformActivityActivity,
    private val max: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(owner){
            // The new builder is stored on the owner, replacing any earlier one.
            builder = SelectBottomDialog.Builder(this,null,max,mIconQuickAdapter.data)
            .setOnSelect(object : SelectBottomDialog.OnSelect {
                override fun onSelect(result: MutableList<LocalMedia>) {
                    // setList replaces the list rather than appending, so the dialog's result
                    // becomes the whole selection.
                    mIconQuickAdapter.setList(result)
                    updateFootView(max)
                }
            })
            builder?.show()
        }
    }
}
