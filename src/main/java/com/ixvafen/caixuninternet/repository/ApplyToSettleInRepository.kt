/*
 * Submits a shop settle-in application and edits or reloads shop details, each as one suspend
 * RxHttp call parsed by a ResponseParser subclass.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.ShopDetailsModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

class ApplyToSettleInRepository {

    suspend fun postApplyToSettleIn(map: Map<String, Any>): String {
        // Posts to shop/save rather than the shop/add path that AddStoreRepository uses; the map's
        // entries form the JSON body, and the reply is read as a string.
        return RxHttp.postJson("shop/save")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {})
            .await()
    }

    suspend fun postEditShop(map: Map<String, Any>): String {
        return RxHttp.postJson("shop/update")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {})
            .await()
    }

    suspend fun getEditShop(id: String): ShopDetailsModel {
        return RxHttp.get("shop/info/$id")
            .toParser(object : ResponseParser<ShopDetailsModel>() {})
            .await()
    }
}
