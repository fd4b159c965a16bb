/*
 * Connects ViewModel requests to LiveData. launchVmRequest sets VmState.Loading at once, runs the
 * suspend block on the ViewModel's main-dispatcher scope, and posts Success with its result or
 * passes any throwable to paresVmException. The vmObserver functions observe such a LiveData with
 * an activity or fragment as owner and give the observer classes a callback that receives the
 * success value cast to T. The overloads that take the callback first only reorder the parameters.
 */
package com.zensatra.base.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zensatra.base.activity.BaseActivity
import com.zensatra.base.fragment.BaseFragment
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import kotlinx.coroutines.launch

/**
 * 在 ViewModel 中发起请求，结果以 VmState 交给 liveData
 */
@Suppress("UNCHECKED_CAST")
fun <T> launchVmRequest(viewModel: BaseViewModel, block: suspend () -> T?, uiLiveData: MutableLiveData<VmState<T>>) {
    // Assigning .value off the main thread throws, so callers must be on the main thread.
    uiLiveData.value = VmState.Loading
    viewModel.vmScope.launch {
        try {
            // The result is cast to T unchecked, so a null result becomes Success(null).
            uiLiveData.value = VmState.Success(block() as T)
        } catch (e: Throwable) {
            // Catches every Throwable, including the CancellationException raised when vmScope is
            // cancelled in onCleared.
            uiLiveData.paresVmException(e)
        }
    }
}

@JvmName("launchVmRequestOn")
fun <T> BaseViewModel.launchVmRequest(request: suspend () -> T?, loadingState: MutableLiveData<VmState<T>>) =
    launchVmRequest(this, request, loadingState)

/** 带加载弹框的观察 */
@Suppress("UNCHECKED_CAST")
fun <T> LiveData<VmState<T>>.vmObserverLoading(activity: BaseActivity, tips: Boolean? = true, onSuccess: (T) -> Unit) =
    observe(activity, MvvmExtVmObserverLoadingInlinedObserveClosure2(activity, { onSuccess(it as T) }, tips))

@Suppress("UNCHECKED_CAST")
fun <T> LiveData<VmState<T>>.vmObserverLoading(fragment: BaseFragment, tips: Boolean? = true, onSuccess: (T) -> Unit) =
    observe(fragment, MvvmExtVmObserverLoadingInlinedObserveClosure6(fragment, { onSuccess(it as T) }, tips))

fun <T> LiveData<VmState<T>>.vmObserverLoading(onSuccess: (T) -> Unit, activity: BaseActivity, tips: Boolean? = true) =
    vmObserverLoading(activity, tips, onSuccess)

/** 不带加载弹框的观察 */
@Suppress("UNCHECKED_CAST")
fun <T> LiveData<VmState<T>>.vmObserverDefault(activity: BaseActivity, tips: Boolean? = true, onSuccess: (T) -> Unit) =
    observe(activity, MvvmExtVmObserverDefaultInlinedObserveClosure2(onSuccess = { onSuccess(it as T) }, tips, activity))

fun <T> LiveData<VmState<T>>.vmObserverDefault(onSuccess: (T) -> Unit, activity: BaseActivity, tips: Boolean? = true) =
    vmObserverDefault(activity, tips, onSuccess)
