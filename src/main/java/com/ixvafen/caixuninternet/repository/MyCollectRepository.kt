/*
 * Serves the collect list with two calls. One posts the caller's map unchanged as JSON and returns
 * a page of MyCollectModel; the other removes one entry by id.
 */
package com.ixvafen.caixuninternet.repository

import com.zensatra.base.entity.PageList
import com.ixvafen.caixuninternet.model.MyCollectModel
import rxhttp.RxHttp
import rxhttp.toResponse

class MyCollectRepository {

    suspend fun postCollectList(map: Map<String, Any?>): PageList<MyCollectModel> = RxHttp.postJson("user/collect/list")
        .addAll(map)
        .toResponse<PageList<MyCollectModel>>()
        .await()

    /**
     * The id goes straight into the URL path, and no body is added.
     */
    suspend fun deleteCollect(id: String): String = RxHttp.deleteJson("user/collect/remove/$id")
        .toResponse<String>()
        .await()

}
