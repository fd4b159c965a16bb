/*
 * Reads a shop's details by id, and posts shop edits and a card year-fee application. Each is one
 * suspend RxHttp request parsed by a typed ResponseParser.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.ShopDetailsModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

class LookPayQrCodeRepository {
    suspend fun getShopSettingInfo(id : String): ShopDetailsModel =
        RxHttp.get("shop/info/" + id).toParser(object : ResponseParser<ShopDetailsModel>() {}).await()
    suspend fun postEditShop(map: Map<String, Any>): String =
        RxHttp.postJson("shop/update")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {}).await()
    /**
     * Only the map's entries are sent, and the method adds no fields of its own.
     */
    suspend fun postApplyVipCardYearFee(map: Map<String, Any>): String =
        RxHttp.postJson("shop/order/cardYearFee")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {}).await()
}
