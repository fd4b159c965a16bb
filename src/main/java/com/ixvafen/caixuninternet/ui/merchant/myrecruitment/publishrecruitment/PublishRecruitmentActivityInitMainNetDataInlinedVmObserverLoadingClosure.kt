/*
 * Observes the publish request's state. Loading shows a dialog. Success broadcasts a refresh,
 * leaves the page and closes the dialog. Error toasts the message only when `tips` is true, then
 * closes the dialog. Both activity references are held by this observer for its lifetime.
 */
package com.ixvafen.caixuninternet.ui.merchant.myrecruitment.publishrecruitment

import androidx.lifecycle.Observer
import com.blankj.utilcode.util.BusUtils
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.ext.showToast
import com.zensatra.base.state.VmState

/**
 * Handles the publish result: notifies the recruitment lists and closes the page on success.
 */
class PublishRecruitmentActivityInitMainNetDataInlinedVmObserverLoadingClosure<T>(private val baseActivity: BaseActivity,
                                    private val tips: Boolean?,
                                    private val publishActivity: PublishRecruitmentActivity
) : Observer<T> {
    override fun onChanged(o: T) {
        when (o) {
            is VmState.Loading -> baseActivity.showLoadingDialog()
            is VmState.Success<*> -> {
                // This tag matches `recruitmentSuccess` in `ExpiredRecruitmentFragment`, which
                // reloads its list. It is posted before `backClick` so listeners hear it before
                // the page goes away.
                BusUtils.post("noticeRecruitmentListSuccess")
                publishActivity.backClick()
                baseActivity.dismissLoadingDialog()
            }
            is VmState.Error -> {
                // A null or false `tips` suppresses the toast; the dialog is dismissed either way.
                tips?.let { if (it) baseActivity.showToast(o.error.errorMsg) }
                baseActivity.dismissLoadingDialog()
            }
        }
    }
}
