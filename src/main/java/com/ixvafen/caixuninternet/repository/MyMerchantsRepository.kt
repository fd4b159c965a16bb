/*
 * Loads a page of MerchantsHomeListModel items, filtered by status, posted as JSON to
 * investment/list.
 */
package com.ixvafen.caixuninternet.repository

import com.zensatra.base.entity.PageList
import com.ixvafen.caixuninternet.model.MerchantsHomeListModel
import rxhttp.RxHttp
import rxhttp.toResponse

class MyMerchantsRepository {
    /**
     * Only status is sent, and no page fields are added, unlike the home list call.
     */
    suspend fun getMerchantsList(status: String): PageList<MerchantsHomeListModel> = RxHttp.postJson("investment/list")
        .add("status",status)
        .toResponse<PageList<MerchantsHomeListModel>>()
        .await()
}
