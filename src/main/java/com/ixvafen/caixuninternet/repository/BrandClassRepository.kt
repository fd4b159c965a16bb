/*
 * Lists, loads, creates, updates and deletes product brands through suspend RxHttp calls. Create
 * and update send the caller's map as a JSON body, while list, detail and delete carry an id in
 * the path. List items and the detail reply are both parsed into BrandClassListModel, so one model
 * serves both screens' data.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.BrandClassListModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

class BrandClassRepository {

    /**
     * The id is a segment of the list path, so the server picks which brands to return by that id.
     */
    suspend fun getBrandList(id: String): List<BrandClassListModel> {
        return RxHttp.get("shop/productBrand/list/$id")
            .toParser(object : ResponseParser<List<BrandClassListModel>>() {})
            .await()
    }

    /**
     * This is a DELETE with a JSON body type, but only the path carries the id.
     */
    suspend fun deleteBrand(id: String): String {
        return RxHttp.deleteJson("shop/productBrand/remove/$id")
            .toParser(object : ResponseParser<String>() {})
            .await()
    }

    suspend fun postAddBrand(map: Map<String, Any>): String {
        return RxHttp.postJson("shop/productBrand/save")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {})
            .await()
    }

    suspend fun postUpdateBrand(map: Map<String, Any>): String {
        return RxHttp.postJson("shop/productBrand/update")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {})
            .await()
    }

    suspend fun getBrandDetails(id: String): BrandClassListModel {
        return RxHttp.get("shop/productBrand/info/$id")
            .toParser(object : ResponseParser<BrandClassListModel>() {})
            .await()
    }
}
