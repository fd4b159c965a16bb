/*
 * Wraps the membership-card HTTP endpoints as suspend functions built on RxHttp. Each call builds
 * a request from a relative path and adds either an id as a path segment or the caller's map as
 * JSON body fields. It then binds a new ResponseParser subclass typed to the expected result and
 * suspends on await until that result arrives. If the request or parsing fails, await throws
 * instead of returning, so callers must catch around each call. The class holds no state, so its
 * calls need no particular order.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.CategoryListModel
import com.ixvafen.caixuninternet.model.SecondaryCardListModel
import com.ixvafen.caixuninternet.model.VipCardRechargeDetailsModel
import com.ixvafen.caixuninternet.model.VipDetailsModel
import com.ixvafen.caixuninternet.model.VipManageListModel
import rxhttp.RxHttp
import rxhttp.toParser

class VipCardManagerRepository {

    /**
     * 获取会员卡列表
     */
    suspend fun getVipManageList(id:String): List<VipManageListModel> {
        // The id is appended as the last path segment with no encoding: for id "42" the request
        // goes to shop/card/list/42.
        return RxHttp.get("shop/card/list/" + id)
            .toParser(VipCardManagerGetVipManageListResponseParser()).await()
    }


    /**
     * 添加会员卡
     */
    suspend fun postAddVipCard(map: Map<String, Any?>): String {
        // Each map entry becomes a JSON field. This signature accepts null values, unlike the
        // update and recharge calls below, which take Map<String, Any>.
        return RxHttp.postJson("shop/card/save").addAll(map)
            .toParser(VipCardManagerPostAddVipCardResponseParser()).await()
    }


    /**
     * 根据会员卡ID查询会员卡详情
     */
    suspend fun getVipCardInfo(id:String): VipManageListModel {
        // Uses the same id-in-path form as the list call, but the parser yields one
        // VipManageListModel rather than a list.
        return RxHttp.get("shop/card/info/" + id)
            .toParser(VipCardManagerGetVipCardInfoResponseParser()).await()
    }


    /**
     * 根据id修改会员卡
     */
    suspend fun editVipCardInfo(map: Map<String, Any?>): String {
        // The map must carry whatever identifies the card, because the path has no id segment,
        // unlike the info and delete calls.
        return RxHttp.postJson("shop/card/update").addAll(map)
            .toParser(VipCardManagerEditVipCardInfoResponseParser()).await()
    }


    /**
     * 删除会员卡
     */
    suspend fun deleteVipCardInfo(id:String): String {
        // A JSON DELETE with no body fields added, so the card is identified only by the id in the
        // path.
        return RxHttp.deleteJson("shop/card/remove/" + id)
            .toParser(VipCardManagerDeleteVipCardInfoResponseParser()).await()
    }


    /**
     * 根据会员id获取会员卡信息
     */
    suspend fun getVipDetails(id:String): VipDetailsModel {
        // The path is under shop/userCard rather than shop/card, and the id is a member id, not a
        // card id.
        return RxHttp.get("shop/userCard/info/" + id)
            .toParser(VipCardManagerGetVipDetailsResponseParser()).await()
    }


    /**
     * 会员卡更新积分
     */
    suspend fun postUpdateIntegral(map: Map<String, Any>): String {
        // This call and the balance, count and time updates below post non-null map fields to
        // shop/order endpoints and return the parsed String.
        return RxHttp.postJson("shop/order/updateIntegral").addAll(map)
            .toParser(VipCardManagerPostUpdateIntegralResponseParser()).await()
    }


    /**
     * 会员卡更新储值
     */
    suspend fun postUpdateMoney(map: Map<String, Any>): String {
        return RxHttp.postJson("shop/order/updateMoney").addAll(map)
            .toParser(VipCardManagerPostUpdateMoneyResponseParser()).await()
    }


    /**
     * 获取附属卡二级卡列表
     */
    suspend fun getSecondaryCardList(id:String): List<SecondaryCardListModel> {
        // Lists the secondary cards under the given id from the shop/userCardJoinProduct path.
        return RxHttp.get("shop/userCardJoinProduct/list/" + id)
            .toParser(VipCardManagerGetSecondaryCardListResponseParser()).await()
    }


    /**
     * 附属卡更新次数卡次数
     */
    suspend fun postUpdateSecondary(map: Map<String, Any>): String {
        return RxHttp.postJson("shop/order/updateNum").addAll(map)
            .toParser(VipCardManagerPostUpdateSecondaryResponseParser()).await()
    }


    /**
     * 附属卡更新计时卡时间
     */
    suspend fun postUpdateTime(map: Map<String, Any>): String {
        return RxHttp.postJson("shop/order/updateTime").addAll(map)
            .toParser(VipCardManagerPostUpdateTimeResponseParser()).await()
    }



    /**
     * 计次卡充值
     */
    suspend fun postNumberRecharge(map: Map<String, Any>): String {
        // Posts to saveNum, while updateNum above posts to a different endpoint for the same kind
        // of card.
        return RxHttp.postJson("shop/order/saveNum").addAll(map)
            .toParser(VipCardManagerPostNumberRechargeResponseParser()).await()
    }


    /**
     * 商品分类列表
     */
    suspend fun postCategoryList(map: Map<String, Any>): CategoryListModel {
        // Posts the map fields as JSON but returns one CategoryListModel object, not a List.
        return RxHttp.postJson("shop/product/categoryList").addAll(map)
            .toParser(VipCardManagerPostCategoryListResponseParser()).await()
    }


    /**
     * 获取计时卡充值信息
     */
    suspend fun getRechargeTimeInfo(id:String): VipCardRechargeDetailsModel {
        // The id goes in the path, and the body parses to VipCardRechargeDetailsModel.
        return RxHttp.get("shop/order/getRechargeMoneyInfo/" + id)
            .toParser(VipCardManagerGetRechargeTimeInfoResponseParser()).await()
    }


    /**
     * 计时卡充值
     */
    suspend fun postRechargeTime(map: Map<String, Any>): String {
        // Posts to saveTime, while updateTime above posts to a different endpoint for the same
        // kind of card.
        return RxHttp.postJson("shop/order/saveTime").addAll(map)
            .toParser(VipCardManagerPostRechargeTimeResponseParser()).await()
    }


    /**
     * 储值充值
     */
    suspend fun postSaveRecharge(map: Map<String, Any>): String {
        // Posts to saveMoney, while updateMoney above posts to a different endpoint for stored
        // value.
        return RxHttp.postJson("shop/order/saveMoney").addAll(map)
            .toParser(VipCardManagerPostSaveRechargeResponseParser()).await()
    }

}
