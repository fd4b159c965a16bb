/*
 * Groups the account calls: password login, password reset, reset-code request and phone binding.
 * Each builds one RxHttp request and suspends until the typed ResponseParser returns its result.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.LoginModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

class LoginRepository {
    /**
     * Login always sends type 0, with the phone number and password as JSON fields.
     */
    suspend fun getLoginData(phone: String, password: String): LoginModel =
        RxHttp.postJson("user/api/login")
            .add("type", 0)
            .add("phoneNum", phone)
            .add("password", password)
            .toParser(object : ResponseParser<LoginModel>() {}).await()

    suspend fun forgetPassword(map: Map<String, Any>): String =
        RxHttp.postJson("user/api/forgetPassword")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {}).await()
    suspend fun sendForgetPasswordCode(phone : String): String =
        RxHttp.get("user/api/getCode/" + phone).toParser(object : ResponseParser<String>() {}).await()
    /**
     * Returns a LoginModel, the same shape that login returns.
     */
    suspend fun bindPhoneNum(map: Map<String, Any>): LoginModel =
        RxHttp.postJson("user/api/bindPhoneNum")
            .addAll(map)
            .toParser(object : ResponseParser<LoginModel>() {}).await()
}
