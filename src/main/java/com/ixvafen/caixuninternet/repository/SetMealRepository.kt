/*
 * Manages product packages for a shop. Create and update send the caller map as JSON, while delete
 * and detail lookup put the id in the path. Save, update and delete return the String result.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.SetMealModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

class SetMealRepository {
    suspend fun postAddSetMeal(map: Map<String, Any>): String {
        return RxHttp.postJson("shop/productPackage/save")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {}).await()
    }

    suspend fun postUpdateSetMeal(map: Map<String, Any>): String {
        return RxHttp.postJson("shop/productPackage/update")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {}).await()
    }

    suspend fun deleteSetMeal(id: String): String {
        // Sends a DELETE request in which only the path identifies the package.
        return RxHttp.deleteJson("shop/productPackage/remove/$id")
            .toParser(object : ResponseParser<String>() {}).await()
    }

    suspend fun getSetMealDetails(id: String): SetMealModel {
        return RxHttp.get("shop/productPackage/info/$id")
            .toParser(object : ResponseParser<SetMealModel>() {}).await()
    }
}
