package com.ixvafen.caixuninternet.repository

import com.zensatra.base.entity.PageList
import com.ixvafen.caixuninternet.model.TransferHotSearchTagModel
import com.ixvafen.caixuninternet.model.TransferListModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

/**
 * 转让
 */
class TransferRepository {

    /**
     * 获取转让列表
     */
    suspend fun getTransferList(map: Map<String, Any?>): PageList<TransferListModel>? =
        RxHttp.postJson("transfer/noToken/getList")
            .add("lng", map["lng"])
            .add("lat", map["lat"])
            .add("searchValue", map["searchValue"])
            .add("pageNum", map["pageNum"])
            .add("pageSize", map["pageSize"])
            .toParser(object : ResponseParser<PageList<TransferListModel>>() {})
            .await()

    /**
     * 获取热搜标签
     */
    suspend fun getTransferHotSearchTagList(): List<TransferHotSearchTagModel> =
        RxHttp.postJson("system/noToken/getIndustryHotList")
            .add("type", 2)
            .toParser(object : ResponseParser<List<TransferHotSearchTagModel>>() {})
            .await()

    /**
     * 发送转让详情投诉
     */
    suspend fun sentTransferDetailsComplaints(map: Map<String, Any?>): String =
        RxHttp.postJson("system/complaintsReport/insert")
            .add("beComplaintsCxUserId", map["beComplaintsCxUserId"])
            .add("content", map["content"])
            .add("sysComplaintsReportImageList", emptyArray<String>())
            .toParser(object : ResponseParser<String>() {})
            .await()
}
