/*
 * Handles sign-up: requesting a code for a phone number, then submitting phone, code and password
 * to register.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.RegisterModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

class RegisterRepository {
    suspend fun sendRegister(phone: String, code: String, password: String): RegisterModel {
        return RxHttp.postJson("user/api/register")
            .add("phoneNum", phone)
            .add("code", code)
            .add("password", password)
            .toParser(object : ResponseParser<RegisterModel>() {}).await()
    }

    suspend fun sendRegisterCode(phone: String): String {
        // The phone number is part of the URL path, and the reply is parsed as a plain String.
        return RxHttp.get("user/api/getCode/$phone")
            .toParser(object : ResponseParser<String>() {})
            .await()
    }
}
