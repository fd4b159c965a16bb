/*
 * Turns an HTTP body into the T inside Response<T>, where T is the type argument TypeParser
 * captures from the subclass. On failure it throws AppException carrying the server code and
 * message instead of returning data.
 */
package com.ixvafen.caixuninternet.net

import com.google.gson.Gson
import com.google.gson.internal.`$Gson$Types`
import com.zensatra.base.entity.Response
import com.zensatra.base.exception.AppException
import rxhttp.wrapper.parse.TypeParser

/**
 * 解析接口的外层结构 Response<T>，code 不是成功时抛出带错误码的 AppException
 */
open class ResponseParser<T> : TypeParser<T>() {

    override fun onParse(response: okhttp3.Response): T {
        // Rebuilds Response<T> from types[0] so Gson knows the real data type despite erasure.
        val type = `$Gson$Types`.newParameterizedTypeWithOwner(null, Response::class.java, types[0])
        // body!! throws when there is no body, and string() reads the body stream once.
        val body: Response<T> = Gson().fromJson(response.body!!.string(), type)
        if (!body.isSuccess()) throw AppException(body.code, body.msg)
        return body.data
    }
}
