/*
 * Loads the merchant's shop list in one GET request, with the shop id in the path and the reply
 * parsed into ShopManageListModel.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.ShopManageListModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

class ShopManageRepository {
    //店铺管理 获取商家店铺列表
    suspend fun getShopList(shopId:String): ShopManageListModel {
        return RxHttp.get("shop/listById/$shopId")
            .toParser(object : ResponseParser<ShopManageListModel>() {}).await()
    }
}
