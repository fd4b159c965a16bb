/*
 * Turns Response results, thrown errors and error codes into VmState values written to a
 * MutableLiveData.
 */
package com.zensatra.base.ext

import androidx.lifecycle.MutableLiveData

import com.zensatra.base.entity.Response
import com.zensatra.base.exception.AppException
import com.zensatra.base.state.VmState

fun <T> MutableLiveData<VmState<T>>.paresVmResult(result: Response<T>) {
    // Assigning value (setValue) must run on the main thread; on failure, only msg is passed to
    // AppException and data is dropped.
    this.value = if (result.isSuccess())
        VmState.Success(result.data)
    else
        VmState.Error(AppException(result.msg))

}

/**
 * Wraps any Throwable into an Error state.
 */
fun <T> MutableLiveData<VmState<T>>.paresVmException(e: Throwable) {
    this.value = VmState.Error(AppException(e))

}

fun <T> MutableLiveData<VmState<T>>.paresVmException2(errorCode: String) {
    this.value = VmState.Error(AppException(errorCode))

}
