package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.ShopDetailsModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

/**
 * 店铺设置
 */
class ShopSettingRepository {

    /**
     * 店铺设置获取店铺信息
     *
     *   参数：
     *   id: 店铺id
     */
    suspend fun getShopSettingInfo(id: String):
            ShopDetailsModel? =
        RxHttp.get("shop/info/$id")
            .toParser(object : ResponseParser<ShopDetailsModel>() {})
            .await()

    /**
     * 店铺设置，修改店铺信息
     */
    suspend fun postEditShop(map: MutableMap<String, Any>)
            : String? =
        RxHttp.postJson("shop/update")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {})
            .await()
}
