/*
 * Submits the map's entries as JSON fields for real-name certification and returns the reply
 * parsed as a String.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

class IdentityAuthenticationRepository {
    suspend fun postIdentityAuth(map: Map<String, Any>): String =
        RxHttp.postJson("shop/realNameCertification")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {}).await()
}
