/*
 * An exception that carries an error code (default -1) and a message (default "请求失败"). Wrapping
 * another AppException copies its code and message; any other throwable gives its own message or
 * the default.
 */
package com.zensatra.base.exception

/** 请求失败：错误码与提示信息 */
class AppException : Exception {

    var errorCode: Int = -1
    var errorMsg: String = "请求失败"

    constructor(errorMsg: String?) : super(errorMsg) {
        this.errorMsg = errorMsg ?: this.errorMsg
    }

    constructor(errorCode: Int, errorMsg: String?) : this(errorMsg) {
        this.errorCode = errorCode
    }

    constructor(e: Throwable) : super(e) {
        if (e is AppException) {
            errorCode = e.errorCode
            errorMsg = e.errorMsg
        } else {
            errorMsg = e.message ?: errorMsg
        }
    }
}
