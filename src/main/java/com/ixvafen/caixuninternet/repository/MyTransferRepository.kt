/*
 * Posts a caller-built map to get a page of MyTransferModel items, and fetches a single item by id
 * with a GET.
 */
package com.ixvafen.caixuninternet.repository

import com.zensatra.base.entity.PageList
import com.ixvafen.caixuninternet.model.MyTransferModel
import rxhttp.RxHttp
import rxhttp.toResponse

class MyTransferRepository {
    suspend fun postTransferList(map: Map<String, Any?>): PageList<MyTransferModel> = RxHttp.postJson("transfer/list").addAll(map)
        .toResponse<PageList<MyTransferModel>>()
        .await()
    /**
     * The id is inserted into the URL path exactly as given.
     */
    suspend fun getTransferInfo(id: String): MyTransferModel = RxHttp.get("transfer/info/${id}")
        .toResponse<MyTransferModel>()
        .await()
}
