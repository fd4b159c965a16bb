/*
 * Fetches an STS token from the system endpoint and suspends until it is parsed into HomeModel.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.HomeModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

class HomeRepository {
    suspend fun getAliStsData(): HomeModel =
        RxHttp.get("system/sts/getToken")
            .toParser(object : ResponseParser<HomeModel>() {}).await()
}
