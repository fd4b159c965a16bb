/*
 * Covers the recruitment posts the user has published: detail lookup, listing by status, create,
 * update and delete. Every method builds one RxHttp request and parses it through an anonymous
 * ResponseParser subclass, which keeps the generic result type in its superclass signature where
 * it can be read at runtime. Each call suspends on await until the result arrives.
 */
package com.ixvafen.caixuninternet.repository

import com.zensatra.base.entity.PageList
import com.ixvafen.caixuninternet.model.PublishRecruitmentListModel
import com.ixvafen.caixuninternet.model.RecruitmentModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

class PublishRecruitmentRepository {
    suspend fun getPublishRecruitmentDetailsInfo(id: String): PublishRecruitmentListModel {
        return RxHttp.get("recruitment/info/$id")
            .toParser(object : ResponseParser<PublishRecruitmentListModel>() {}).await()
    }

    suspend fun getPublishRecruitmentList(status: String): PageList<RecruitmentModel> {
        // Only status is sent; no page number or page size is added here.
        return RxHttp.postJson("recruitment/list").add("status", status)
            .toParser(object : ResponseParser<PageList<RecruitmentModel>>() {}).await()
    }

    suspend fun postPublishRecruitment(map: Map<String, Any>): String {
        return RxHttp.postJson("recruitment/save")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {})
            .await()
    }

    suspend fun postUpdatePublishRecruitment(map: Map<String, Any>): String {
        return RxHttp.postJson("recruitment/update")
            .addAll(map)
            .toParser(object : ResponseParser<String>() {})
            .await()
    }

    suspend fun postDeleteRecruitment(id: String): String {
        // The id is carried in the URL path, and no body fields are added.
        return RxHttp.deleteJson("recruitment/remove/$id")
            .toParser(object : ResponseParser<String>() {})
            .await()
    }

}
