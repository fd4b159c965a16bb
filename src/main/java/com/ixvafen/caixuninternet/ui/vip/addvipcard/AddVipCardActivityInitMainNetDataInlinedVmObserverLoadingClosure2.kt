/*
 * Observes the edit-member-card request state. Loading shows the wait dialog; Success shows a
 * toast, broadcasts finishAddVipCardActivity and closes the screen; Error clears the dialog and
 * shows a toast only when tips is true.
 */
package com.ixvafen.caixuninternet.ui.vip.addvipcard

import androidx.lifecycle.Observer
import com.blankj.utilcode.util.BusUtils
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState

class AddVipCardActivityInitMainNetDataInlinedVmObserverLoadingClosure2<T>(private val activity: BaseActivity, private val tips: Boolean?,private val cardActivity: AddVipCardActivity) : Observer<T> {

    override fun onChanged(t: T) {
        when (val state = t as VmState<*>?) {
            is VmState.Loading -> {
                //弹出等待框
                activity.showLoadingDialog()
            }
            is VmState.Success -> {
                // Success expects a String payload; the cast throws for anything else before the
                // toast or bus post runs.
                val result = state.data as String
                //修改成功后给个弹框提示
                showToast(cardActivity,"修改成功")
                //接着发送全局消息 关闭会员管理该界面
                BusUtils.post("finishAddVipCardActivity")
                //再关闭自己
                cardActivity.backClick()
                activity.dismissLoadingDialog()
            }
            is VmState.Error -> {
                // A null or false tips keeps errors silent, but the dialog is still dismissed.
                if (tips == true)
                    showToast(activity, state.error.errorMsg)
                activity.dismissLoadingDialog()
            }
            null -> {}
        }
    }
}
