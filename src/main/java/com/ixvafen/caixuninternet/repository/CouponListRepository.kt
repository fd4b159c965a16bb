/*
 * Wraps the shop's promotion endpoints (coupons, recharge gifts, time-limited prices, lockCard
 * activities, targeted coupons and shop activities) as suspend calls. Each method builds one
 * RxHttp request, parses the reply through an anonymous ResponseParser subclass typed to the
 * expected result, and awaits it. List and save/update calls send the caller's map as a JSON body.
 * Info and delete calls put the id into the path instead. List calls yield a PageList of models,
 * info calls a single model, and save, update and delete calls a String. The class keeps no state,
 * so its calls are independent and need no order.
 */
package com.ixvafen.caixuninternet.repository

import com.zensatra.base.entity.PageList
import com.ixvafen.caixuninternet.model.CouponListModel
import com.ixvafen.caixuninternet.model.CouponModel
import com.ixvafen.caixuninternet.model.LimitedTimeSpecialListModel
import com.ixvafen.caixuninternet.model.LookCardListModel
import com.ixvafen.caixuninternet.model.NearbyOffersListModel
import com.ixvafen.caixuninternet.model.RechargeGifListModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

//优惠券列表
class CouponListRepository {
    /**
     * The map's entries become fields of the JSON body, so the caller chooses the keys, such as
     * any paging or filter fields the endpoint expects. The request is typed by writing `object :
     * ResponseParser<PageList<CouponListModel>>() {}`. That anonymous subclass records the full
     * generic type in its superclass signature, which a plain type argument loses to erasure at
     * runtime. The function's return type is inferred from this chain. `await()` suspends the
     * calling coroutine until the response is parsed, and a failed request or parse surfaces there
     * as a thrown exception. The methods below repeat this same pattern.
     */
    suspend fun postCouponList(map: Map<String, Any?>) = RxHttp.postJson("shop/coupon/list")
        .addAll(map)
        .toParser(object : ResponseParser<PageList<CouponListModel>>() {})
        .await()

    //充值赠送列表
    suspend fun postRechargeGiftList(map: Map<String, Any?>) = RxHttp.postJson("shop/rechargeGift/list")
        .addAll(map)
        .toParser(object : ResponseParser<PageList<RechargeGifListModel>>() {})
        .await()

    //限时特价
    suspend fun postLimitedTimeSpecialList(map: Map<String, Any?>) = RxHttp.postJson("shop/timeLimitPrice/list")
        .addAll(map)
        .toParser(object : ResponseParser<PageList<LimitedTimeSpecialListModel>>() {})
        .await()
    //翻牌（睹一个）
    suspend fun postLockCardList(map: Map<String, Any?>) = RxHttp.postJson("shop/lockCard/list")
        .addAll(map)
        .toParser(object : ResponseParser<PageList<LookCardListModel>>() {})
        .await()
    //发布优惠券

    suspend fun postPublishCoupon(map: Map<String, Any?>) = RxHttp.postJson("shop/coupon/save")
        .addAll(map)
        .toParser(object : ResponseParser<String>() {})
        .await()

    //更新优惠券
    suspend fun postUpdateCoupon(map: Map<String, Any?>) = RxHttp.postJson("shop/coupon/update")
        .addAll(map)
        .toParser(object : ResponseParser<String>() {})
        .await()

    //优惠券详情
    suspend fun getDetailsCoupon(id: String) = RxHttp.get("shop/coupon/info/${id}")
        .toParser(object : ResponseParser<CouponModel>() {})
        .await()

    //发布限时特价
    suspend fun postPublishTimeLimitPrice(map: Map<String, Any?>) = RxHttp.postJson("shop/timeLimitPrice/save")
        .addAll(map)
        .toParser(object : ResponseParser<String>() {})
        .await()
    //更新限时特价
    suspend fun postUpdateTimeLimitPrice(map: Map<String, Any?>) = RxHttp.postJson("shop/timeLimitPrice/update")
        .addAll(map)
        .toParser(object : ResponseParser<String>() {})
        .await()
    //限时特价详情
    suspend fun getTimeLimitPriceDetails(id: String) = RxHttp.get("shop/timeLimitPrice/info/${id}")
        .toParser(object : ResponseParser<LimitedTimeSpecialListModel>() {})
        .await()
    //定向优惠券 优惠券列表
    suspend fun postOrientationCouponList(map: Map<String, Any?>) = RxHttp.postJson("shop/coupon/redirectCouponList")
        .addAll(map)
        .toParser(object : ResponseParser<PageList<CouponModel>>() {})
        .await()
    //发布定向优惠券
    suspend fun postPublishOrientationCoupon(map: Map<String, Any?>) = RxHttp.postJson("shop/coupon/redirectUser")
        .addAll(map)
        .toParser(object : ResponseParser<String>() {})
        .await()

    //发布卡券/优惠券/套餐
    suspend  fun postPublishLockCardCoupon(map: Map<String, Any?>) = RxHttp.postJson("shop/lockCard/save")
        .addAll(map)
        .toParser(object : ResponseParser<String>() {})
        .await()
    //更新优惠券
    suspend fun postUpdateLockCardCoupon(map: Map<String, Any?>) = RxHttp.postJson("shop/lockCard/update")
        .addAll(map)
        .toParser(object : ResponseParser<String>() {})
        .await()
    //获取翻牌活动详情
    suspend fun getLockCardInfo(id:String) = RxHttp.get("shop/lockCard/info/${id}")
        .toParser(object : ResponseParser<LookCardListModel>() {})
        .await()
    //删除优惠券/卡券/套餐
    suspend fun deleteLockCardCoupon(id:String) = RxHttp.deleteJson("shop/lockCard/remove/${id}")
        .toParser(object : ResponseParser<String>() {})
        .await()

    //附近活动->商家活动列表
    suspend fun postNearbyOffersBusinessList(map: Map<String, Any?>) = RxHttp.postJson("shop/activity/list")
        .addAll(map)
        .toParser(object : ResponseParser<PageList<NearbyOffersListModel>>() {})
        .await()

    //发布商家活动
    suspend fun postPublishActivity(map: Map<String, Any?>) = RxHttp.postJson("shop/activity/save")
        .addAll(map)
        .toParser(object : ResponseParser<String>() {})
        .await()



}
