/*
 * Fetches recruitment data from noToken endpoints: a filtered, paged job list and the hot search
 * tags for recruitment.
 */
package com.ixvafen.caixuninternet.repository

import com.zensatra.base.entity.PageList
import com.ixvafen.caixuninternet.model.RecruitmentModel
import com.ixvafen.caixuninternet.model.TransferHotSearchTagModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

class RecruitmentRepository {

    //招聘列表
    suspend fun getRecruitmentList(map: Map<String, Any>): PageList<RecruitmentModel> {
        // Only the six keys read below are sent, and any other entry in the map is ignored. A key
        // missing from the map yields null from the lookup.
        return RxHttp
            .postJson("recruitment/noToken/getList")
            .add("lng", map["lng"])
            .add("lat", map["lat"])
            .add("searchValue", map["searchValue"])
            .add("type", map["type"])
            .add("pageNum", map["pageNum"])
            .add("pageSize", map["pageSize"])
            .toParser(object : ResponseParser<PageList<RecruitmentModel>>() {}).await()
    }

    //招聘 热门搜索标签
    suspend fun getRecruitmentHotSearchTagList(): List<TransferHotSearchTagModel> {
        // The endpoint takes a type, and this call always sends 3.
        return RxHttp.postJson("system/noToken/getIndustryHotList").add("type", 3)
            .toParser(object : ResponseParser<List<TransferHotSearchTagModel>>() {}).await()
    }


}
