/*
 * Fetches one user's consumption records, member cards and coupons as paged lists, plus one
 * consumption detail by id. It follows the same steps as the cashier calls: a JSON POST or a path
 * GET, parsing through ResponseParser, then suspending in await. Every list call takes a map that
 * allows null values.
 */
package com.ixvafen.caixuninternet.repository

import com.zensatra.base.entity.PageList
import com.ixvafen.caixuninternet.model.ConsumeDetailsModel
import com.ixvafen.caixuninternet.model.MyVipCardListModel
import com.ixvafen.caixuninternet.model.VipCouponListModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.await
import rxhttp.toParser

/**
 * Holds no fields, so one instance can serve all callers. Paging parameters come only from the
 * caller's map, and getConsumeInfo puts the id straight into the path.
 */
class ConsumeDetailsRepository {

    /**
     * 获取个人的消费记录
     */
    suspend fun postConsumeDetailsList(map: Map<String, Any?>) =
        RxHttp.postJson("shop/order/getConsumeListByUserId")
            .addAll(map)
            .toParser(object : ResponseParser<PageList<ConsumeDetailsModel>>() {})
            .await()

    /**
     * 个人名下会员卡列表
     */
    suspend fun postMyVipCardList(map: Map<String, Any?>) =
        RxHttp.postJson("shop/userCard/getUserCardList")
            .addAll(map)
            .toParser(object : ResponseParser<PageList<MyVipCardListModel>>() {})
            .await()

    /**
     * 获取用户优惠券
     */
    suspend fun posVipCouponList(map: Map<String, Any?>) =
        RxHttp.postJson("shop/userCoupon/getUserCouponList")
            .addAll(map)
            .toParser(object : ResponseParser<PageList<VipCouponListModel>>() {})
            .await()

    /**
     * 查看消费详情
     */
    suspend fun getConsumeInfo(id: String) =
        RxHttp.get("shop/order/getConsumeInfo/$id")
            .toParser(object : ResponseParser<VipCouponListModel>() {})
            .await()
}
