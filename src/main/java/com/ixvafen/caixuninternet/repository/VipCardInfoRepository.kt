package com.ixvafen.caixuninternet.repository

import com.zensatra.base.entity.PageList
import com.ixvafen.caixuninternet.model.VipCardInfoModel
import com.ixvafen.caixuninternet.model.VipCouponListModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

/**
 * 会员卡
 */
class VipCardInfoRepository {

    /**
     * 获取用户会员卡信息
     */
    suspend fun getVipCardInfo(id: String): VipCardInfoModel =
        RxHttp.get("shop/userCard/getUserCardInfo/${id}")
            .toParser(object : ResponseParser<VipCardInfoModel>() {}).await()

    /**
     * 获取积分数量明细
     */
    suspend fun postIntegralDetails(map: Map<String, Any?>): PageList<VipCouponListModel>? =
        RxHttp.postJson("shop/userIntegral/list")
            .addAll(map)
            .toParser(object : ResponseParser<PageList<VipCouponListModel>>() {})
            .await()
}
