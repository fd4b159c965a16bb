/*
 * Loads user info with a GET that takes no parameters, and suspends until ResponseParser yields a
 * UserInfoModel.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.UserInfoModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

class UserInfoRepository {

    suspend fun getUserInfo(): UserInfoModel? =
        RxHttp.get("user/getInfo")
            .toParser(object : ResponseParser<UserInfoModel>() {}).await()
}
