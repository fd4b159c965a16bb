/*
 * Gives each ViewModel a main-dispatcher coroutine scope on a SupervisorJob, so one failed request
 * doesn't cancel the others; onCleared cancels the scope and any pending requests.
 */
package com.zensatra.base.model

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class BaseViewModel : ViewModel() {

    /** 请求所在的协程作用域，页面销毁时取消 */
    val vmScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCleared() {
        super.onCleared()
        vmScope.cancel()
    }
}
