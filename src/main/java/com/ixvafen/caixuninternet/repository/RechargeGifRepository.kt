/*
 * Talks to the recharge-gift endpoints: paged listing, detail lookup, create and update. Create
 * and update build identical requests apart from the path, copying the whole caller map into the
 * JSON body.
 */
package com.ixvafen.caixuninternet.repository

import com.zensatra.base.entity.PageList
import com.ixvafen.caixuninternet.model.RechargeGifDetailsModel
import com.ixvafen.caixuninternet.model.RechargeGifListModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

class RechargeGifRepository {
    /**
     * Unlike the save and update calls, this map allows null values, so filters can be passed as
     * null.
     */
    suspend fun postRechargeGiftList(map: Map<String, Any?>): PageList<RechargeGifListModel> {
        return RxHttp.postJson("shop/rechargeGift/list")
            .addAll(map)
            .toParser(object : ResponseParser<PageList<RechargeGifListModel>>() {}).await()
    }

    //充值有礼 详细信息
    suspend fun getRechargeGiftListDetails(id: String): RechargeGifDetailsModel {
        return RxHttp.get("shop/rechargeGift/info/$id")
            .toParser(object : ResponseParser<RechargeGifDetailsModel>() {}).await()
    }

    //发布充值有礼
    suspend fun postPublishRechargeGift(map: Map<String, Any>): String {
        return RxHttp.postJson("shop/rechargeGift/save")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {}).await()
    }

    /**
     * Differs from postPublishRechargeGift only in the update path.
     */
    suspend fun postUpdateRechargeGift(map: Map<String, Any>): String {
        return RxHttp.postJson("shop/rechargeGift/update")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {}).await()
    }
}
