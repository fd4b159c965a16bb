/*
 * Provides VIP card calls. List and info use a GET by id, save and update post the caller's map as
 * JSON, and removal uses a DELETE by id. Ids are placed into the URL path as given.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.VipManageListModel
import rxhttp.RxHttp
import rxhttp.toResponse

class PublishGoodsRepository {

    suspend fun getVipManageList(id: String): List<VipManageListModel> = RxHttp.get("shop/card/list/${id}")
        .toResponse<List<VipManageListModel>>()
        .await()

    suspend fun postAddVipCard(map: Map<String, Any?>): String = RxHttp.postJson("shop/card/save")
        .addAll(map)
        .toResponse<String>()
        .await()

    suspend fun getVipCardInfo(id: String): VipManageListModel = RxHttp.get("shop/card/info/${id}")
        .toResponse<VipManageListModel>()
        .await()

    /**
     * Like save, update forwards every map entry. Any card identifier must therefore be in the
     * map, since none is added here.
     */
    suspend fun editVipCardInfo(map: Map<String, Any?>): String = RxHttp.postJson("shop/card/update")
        .addAll(map)
        .toResponse<String>()
        .await()

    suspend fun deleteVipCardInfo(id: String): String = RxHttp.deleteJson("shop/card/remove/${id}")
        .toResponse<String>()
        .await()

}
