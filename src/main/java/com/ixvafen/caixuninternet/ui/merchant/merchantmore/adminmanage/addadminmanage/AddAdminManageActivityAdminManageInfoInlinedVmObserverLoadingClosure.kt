/*
 * Fills the add/edit admin form from a loaded admin-details result, and shows a loading dialog
 * while the request runs. Each value it receives is cast to VmState. On Success, the data is cast
 * to AdminManageDetailsInfoModel and copied into the activity's views, which are looked up by id.
 * Matching entries in the activity's permission adapter are also marked checked. On Error, a toast
 * appears only when tips is true, and the dialog is dismissed in both outcomes.
 */
package com.ixvafen.caixuninternet.ui.merchant.merchantmore.adminmanage.addadminmanage

import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.AdminManageDetailsInfoModel

class AddAdminManageActivityAdminManageInfoInlinedVmObserverLoadingClosure<T>(private val activity: BaseActivity, private val tips: Boolean?, private val addAdminManageActivity: AddAdminManageActivity) :
        Observer<T> {
    override fun onChanged(it: T) {
        // The cast assumes every value delivered is a VmState, and any other type throws a
        // ClassCastException.
        when (val state = it as VmState<*>) {
            is VmState.Loading -> {
                activity.showLoadingDialog()
            }
            is VmState.Success -> {
                val adminManageDetailsInfoModel = state.data as AdminManageDetailsInfoModel
                val mTvSelectShop = addAdminManageActivity.findViewById<AppCompatTextView>(R.id.mTvSelectShop)
                mTvSelectShop.text = adminManageDetailsInfoModel.shop.name
                // Only the exact string "0" selects mRb1, and any other value, including an empty
                // string, selects mRb2.
                if (adminManageDetailsInfoModel.sex == "0") {
                    addAdminManageActivity.findViewById<RadioButton>(R.id.mRb1).isChecked = true
                } else {
                    addAdminManageActivity.findViewById<RadioButton>(R.id.mRb2).isChecked = true
                }
                val mEtName = addAdminManageActivity.findViewById<AppCompatEditText>(R.id.mEtName)
                mEtName.setText(adminManageDetailsInfoModel.name)
                val mEtPhone = addAdminManageActivity.findViewById<AppCompatEditText>(R.id.mEtPhone)
                mEtPhone.setText(adminManageDetailsInfoModel.phoneNum)

                val mTvSelectTime1 = addAdminManageActivity.findViewById<AppCompatTextView>(R.id.mTvSelectTime1)
                mTvSelectTime1.text = adminManageDetailsInfoModel.jobBeginTime
                val mTvSelectTime2 = addAdminManageActivity.findViewById<AppCompatTextView>(R.id.mTvSelectTime2)
                mTvSelectTime2.text = adminManageDetailsInfoModel.jobEndTime

                val mTvPermission = addAdminManageActivity.findViewById<AppCompatTextView>(R.id.mTvPermission)
                // The count comes from the size of shopUserMenuList, so duplicate entries are
                // counted too; for example, three entries show 已选择3个权限.
                mTvPermission.text = "已选择${adminManageDetailsInfoModel.shopUserMenuList.size}个权限"
                // An adapter item is checked when a detail menu name contains the item's name as a
                // substring; for example, a detail name "订单管理" checks an item named "订单". Items
                // are only set to checked here, never cleared, and nothing is checked when
                // mAdapter or its data is null.
                for (s in adminManageDetailsInfoModel.shopUserMenuList) {
                    addAdminManageActivity.mAdapter?.data?.forEach { list ->
                        if (s.name.contains(list.name)) list.isChecked = true
                    }
                }
                // The dialog is hidden only after the form and permission flags are filled.
                activity.dismissLoadingDialog()
            }
            is VmState.Error -> {
                // Because tips is nullable, null behaves like false, so the toast appears only
                // when tips is explicitly true.
                if (tips != null && tips) {
                    activity.showToast(state.error.errorMsg)
                }
                activity.dismissLoadingDialog()
            }
        }
    }
}
