/*
 * Groups four calls for the nearby-offers feature: the activity list, its hot industry tags, an
 * advertisement page, and one activity's details. Each is a JSON POST whose reply toResponse
 * parses and await suspends on. The calls are independent and share no state.
 */
package com.ixvafen.caixuninternet.repository

import com.zensatra.base.entity.PageList
import com.ixvafen.caixuninternet.model.AdModel
import com.ixvafen.caixuninternet.model.DiscountInfoModel
import com.ixvafen.caixuninternet.model.DiscountListModel
import com.ixvafen.caixuninternet.model.TransferHotSearchTagModel
import rxhttp.RxHttp
import rxhttp.toResponse

/**
 * Like the merchants home list, the list call copies only lng, lat, searchValue and
 * shopIndustryHotId from its map and always asks for page 1 with 20 items. The tag call reuses
 * getIndustryHotList with type 0.
 */
class NearbyOffersRepository {
    //附近优惠活动接口
    suspend fun getNearbyOffersList(map:Map<String, Any?>): PageList<DiscountListModel> = RxHttp.postJson("shop/noToken/getActivityList")
        .add("lng", map["lng"])
        .add("lat", map["lat"])
        .add("searchValue", map["searchValue"])
        .add("shopIndustryHotId", map["shopIndustryHotId"])
        .add("pageNum", "1")
        .add("pageSize", "20")
        .toResponse<PageList<DiscountListModel>>()
        .await()

    //附近优惠活动热门分类接口
    suspend fun getNearbyOffersHotIndustryTagList(): List<TransferHotSearchTagModel> = RxHttp.postJson("system/noToken/getIndustryHotList")
        .add("type", 0)
        .toResponse<List<TransferHotSearchTagModel>>()
        .await()

    //获取广告列表接口
    suspend fun getAd(page: Int): PageList<AdModel> = RxHttp.postJson("system/noToken/getAdvertisementList")
        .add("page", page)
        .toResponse<PageList<AdModel>>()
        .await()

    //附近优惠活动列表详情界面接口
    suspend fun getDiscountInfo(map: Map<String, Any?>): DiscountInfoModel = RxHttp.postJson("shop/noToken/getActivityInfo")
        .addAll(map)
        .toResponse<DiscountInfoModel>()
        .await()
}
