/*
 * Fetches tutorial article categories and a demo list from endpoints whose paths are marked
 * noToken. Both methods post the caller's map as the JSON body and suspend until a paged result is
 * parsed.
 */
package com.ixvafen.caixuninternet.repository

import com.zensatra.base.entity.PageList
import com.ixvafen.caixuninternet.model.UseTutorialClassModel
import com.ixvafen.caixuninternet.model.UseTutorialListModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

/**
 *  使用教程
 */
class UseTutorialRepository {

    /**
     * Map entries are passed through as they are, so the caller must supply any paging or filter
     * keys.
     */
    suspend fun postUseTutorial(map: Map<String, Any?>): PageList<UseTutorialClassModel>? =
        RxHttp.postJson("system/noToken/getArticleCategoryList")
            .addAll(map)
            .toParser(object : ResponseParser<PageList<UseTutorialClassModel>>() {})
            .await()

    suspend fun getUseTutorialList(map: Map<String, Any?>): PageList<UseTutorialListModel>? =
        RxHttp.postJson("system/noToken/getDemoList")
            .addAll(map)
            .toParser(object : ResponseParser<PageList<UseTutorialListModel>>() {})
            .await()
}
