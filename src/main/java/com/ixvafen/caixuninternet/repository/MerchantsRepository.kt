/*
 * Fetches the merchant list with an RxHttp GET to shop/list and suspends until it is parsed into
 * MerchantsModel items.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.MerchantsModel
import rxhttp.RxHttp
import rxhttp.toResponse

class MerchantsRepository {
    suspend fun getShopApplyToSettleInStatus(): List<MerchantsModel> = RxHttp.get("shop/list")
        .toResponse<List<MerchantsModel>>()
        .await()
}
