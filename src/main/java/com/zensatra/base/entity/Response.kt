/*
 * API reply envelope; isSuccess() holds only when code is 200.
 */
package com.zensatra.base.entity

/** 接口返回的外层结构 */
data class Response<T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: T
) {
    fun isSuccess() = code == SUCCESS

    companion object {
        const val SUCCESS = 200
    }
}
