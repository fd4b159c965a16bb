/*
 * Wraps the product-category endpoints as suspend calls to list, fetch, save, update and remove
 * categories. Each method sends one RxHttp request, parses the body with a typed ResponseParser
 * and suspends in await. No state is kept between calls.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.BrandClassListModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

class GoodsClassRepository {
    /**
     * The anonymous subclass keeps the list type in its generic superclass, which erasure would
     * drop.
     */
    suspend fun getCategoryList(id : String): List<BrandClassListModel> =
        RxHttp.get("shop/productCategory/list/" + id)
            .toParser(object : ResponseParser<List<BrandClassListModel>>() {}).await()
    suspend fun deleteCategory(id : String): String =
        RxHttp.deleteJson("shop/productCategory/remove/" + id).toParser(object : ResponseParser<String>() {}).await()
    suspend fun postAddCategory(map: Map<String, Any>): String =
        RxHttp.postJson("shop/productCategory/save")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {}).await()
    suspend fun postUpdateCategory(map: Map<String, Any>): String =
        RxHttp.postJson("shop/productCategory/update")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {}).await()
    suspend fun getCategoryDetails(id : String): BrandClassListModel =
        RxHttp.get("shop/productCategory/info/" + id)
            .toParser(object : ResponseParser<BrandClassListModel>() {}).await()
}
