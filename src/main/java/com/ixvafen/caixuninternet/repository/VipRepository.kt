/*
 * Makes the member-side card calls: applying for a card and listing cards. Both post the caller's
 * map as JSON fields and suspend on await for the parsed result, which throws on failure.
 */
package com.ixvafen.caixuninternet.repository

import com.zensatra.base.entity.PageList
import com.ixvafen.caixuninternet.model.VipDetailsModel
import com.ixvafen.caixuninternet.model.VipManageListModel
import rxhttp.RxHttp
import rxhttp.toParser

class VipRepository {

    suspend fun postApplyVip(map: Map<String, Any?>): VipManageListModel {
        return RxHttp.postJson("shop/userCard/save").addAll(map)
            .toParser(VipRepositoryPostApplyVipResponseParser()).await()
    }

    suspend fun getVipManageList(map: Map<String, Any?>): PageList<VipDetailsModel> {
        // The result is a PageList, so paging data comes back together with the VipDetailsModel
        // items.
        return RxHttp.postJson("shop/userCard/list").addAll(map)
            .toParser(VipRepositoryGetVipManageListResponseParser()).await()
    }

}
