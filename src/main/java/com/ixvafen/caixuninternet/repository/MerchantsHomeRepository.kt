/*
 * Wraps three backend calls for the merchants home screen as suspend functions. Each one builds an
 * RxHttp JSON POST, parses the reply with toResponse into the declared type, and suspends on await
 * until the result arrives. The methods share no state and can be called in any order.
 */
package com.ixvafen.caixuninternet.repository

import com.zensatra.base.entity.PageList
import com.ixvafen.caixuninternet.model.MerchantsHomeListModel
import com.ixvafen.caixuninternet.model.TransferHotSearchTagModel
import rxhttp.RxHttp
import rxhttp.toResponse

class MerchantsHomeRepository {

    /**
     * Only nine known keys are copied out of map, so any other keys are ignored and missing ones
     * pass null to add. pageNum and pageSize are fixed, so every call asks for page 1 with 20
     * items.
     */
    suspend fun getMerchantsHomeList(map: Map<String, Any?>): PageList<MerchantsHomeListModel> = RxHttp.postJson("investment/noToken/getList")
        .add("lng", map["lng"])
        .add("lat", map["lat"])
        .add("searchValue", map["searchValue"])
        .add("sysIndustryId", map["sysIndustryId"])
        .add("maxAmount", map["maxAmount"])
        .add("minAmount",map["minAmount"])
        .add("minDuration", map["minDuration"])
        .add("maxDuration", map["maxDuration"])
        .add("object",  map["object"])
        .add("pageNum", "1")
        .add("pageSize", "20")
        .toResponse<PageList<MerchantsHomeListModel>>()
        .await()
    /**
     * This is the same endpoint that NearbyOffersRepository calls with type 0; here type 1 is sent
     * instead.
     */
    suspend fun getHomeMerchantsHotSearchTagData(): List<TransferHotSearchTagModel> = RxHttp.postJson("system/noToken/getIndustryHotList")
        .add("type", 1)
        .toResponse<List<TransferHotSearchTagModel>>()
        .await()

    /**
     * Unlike the list call, addAll forwards every map entry, unfiltered, into the JSON body.
     */
    suspend fun sendHomeMerchantsDetailsAdvisory(map: Map<String, Any?>): String = RxHttp.postJson("user/message/investmentInsert")
        .addAll(map)
        .toResponse<String>()
        .await()

}
