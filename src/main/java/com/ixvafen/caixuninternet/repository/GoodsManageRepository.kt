/*
 * Sends product save, list and remove requests and a verification-code request. Each is one
 * suspend RxHttp call whose body is parsed by a typed ResponseParser.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.GoodsListModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

class GoodsManageRepository {
    suspend fun postPublishGoods(map: Map<String, Any>): String =
        RxHttp.postJson("shop/product/save")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {}).await()
    suspend fun deleteGoods(id : String): String =
        RxHttp.deleteJson("shop/product/remove/" + id).toParser(object : ResponseParser<String>() {}).await()
    /**
     * Calls the same getCode endpoint as LoginRepository.sendForgetPasswordCode, with the phone
     * number as the last path segment.
     */
    suspend fun sendRegisterCode(phone : String): String =
        RxHttp.get("user/api/getCode/" + phone).toParser(object : ResponseParser<String>() {}).await()
    suspend fun postGoodsList(map: Map<String, Any>): GoodsListModel =
        RxHttp.postJson("shop/product/list")
            .addAll(map)
            .toParser(object : ResponseParser<GoodsListModel>() {}).await()
}
