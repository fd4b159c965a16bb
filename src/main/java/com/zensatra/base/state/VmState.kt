/*
 * Models a view-model result as Loading, Success with data, or Error with an AppException; Loading
 * and Error use Nothing, so they fit any VmState<T>.
 */
package com.zensatra.base.state

import com.zensatra.base.exception.AppException

sealed class VmState<out T> {
    //object表示类后续将成为单例，后续使用直接使用VMState.Loading 即可
    object Loading : VmState<Nothing>()
    data class Success<T>(val data: T) : VmState<T>()
    data class Error(val error: AppException) : VmState<Nothing>()
}
