/*
 * Wraps two backend calls for publishing a merchant: loading all industries and saving the
 * listing, each suspending on await until the parsed result arrives.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.AllIndustryModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

class PublishMerchantsRepository {
    /**
     * 发布商家 获取所有行业
     */
    suspend fun getAllIndustry(): List<AllIndustryModel> {
        return RxHttp.get("system/industry/list")
            .toParser(object : ResponseParser<List<AllIndustryModel>>() {}).await()
    }

    /**
     * 发布商家
     */
    suspend fun publishInvestment(map: Map<String, Any>): String {
        // Every map entry is copied as a top-level field of the JSON body.
        return RxHttp.postJson("investment/save")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {}).await()
    }


}
