/*
 * Wraps the cashier endpoints as suspend calls. Each method either sends a JSON POST built from
 * the caller's map or a GET with an id in the path, and hands the response to a ResponseParser for
 * the named model. It then suspends in await until the result arrives, with errors surfacing as
 * exceptions from await. The class keeps no state, so the calls can run in any order from any
 * coroutine. Any order between steps, such as the integral info call before the integral save, is
 * up to the caller.
 */
package com.ixvafen.caixuninternet.repository

import com.zensatra.base.entity.PageList
import com.ixvafen.caixuninternet.model.CashierGetVipCardInfoModel
import com.ixvafen.caixuninternet.model.CashierListModel
import com.ixvafen.caixuninternet.model.CashierSettlementSaveModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.await
import rxhttp.toParser

/**
 * Every map entry is added as a JSON field through addAll, and only postCashierAdmissionRecordList
 * and postIntegralSettlementInfo accept null values. Each empty anonymous ResponseParser subclass
 * records its full type argument, such as PageList<CashierListModel>, in its superclass signature,
 * where reflection can still read it despite erasure. Six methods parse into plain
 * CashierListModel. getCashierAdmissionRecord appends the raw id to the path and yields a String.
 */
class CashierRepository {

    /**
     * 收银结算保存
     */
    suspend fun postCashierSettlementSave(map: Map<String, Any>) =
        RxHttp.postJson("shop/cashier/save")
            .addAll(map)
            .toParser(object : ResponseParser<CashierSettlementSaveModel>() {})
            .await()
    /**
     * 收银产品列表
     */
    suspend fun postCashierProductList(map: Map<String, Any>) =
        RxHttp.postJson("shop/cashier/productList")
            .addAll(map)
            .toParser(object : ResponseParser<CashierListModel>() {})
            .await()

    /**
     * 会员卡商品套餐列表
     */
    suspend fun postCashierSettlementInfo(map: Map<String, Any>) =
        RxHttp.postJson("shop/cashier/info")
            .addAll(map)
            .toParser(object : ResponseParser<CashierListModel>() {})
            .await()

    /**
     * 积分兑换的产品集合
     */
    suspend fun postIntegralRedeemProductList(map: Map<String, Any>) =
        RxHttp.postJson("shop/cashier/integralGetProductList")
            .addAll(map)
            .toParser(object : ResponseParser<CashierListModel>() {})
            .await()

    /**
     * 扫码商户获取会员使用次数
     */
    suspend fun getCashierAdmissionRecord(id: String) =
        RxHttp.get("shop/order/consumeTime/$id")
            .toParser(object : ResponseParser<String>() {})
            .await()

    /**
     * 进场记录列表
     */
    suspend fun postCashierAdmissionRecordList(map: Map<String, Any?>) =
        RxHttp.postJson("shop/cashier/entranceList")
            .addAll(map)
            .toParser(object : ResponseParser<PageList<CashierListModel>>() {})
            .await()

    /**
     * 积分兑换商品集合详情-步骤1
     */
    suspend fun postIntegralSettlementInfo(map: Map<String, Any?>) =
        RxHttp.postJson("shop/cashier/integralGetProductInfo")
            .addAll(map)
            .toParser(object : ResponseParser<CashierListModel>() {})
            .await()

    /**
     * 积分兑换提交-步骤2
     */
    suspend fun postIntegralSettlementSave(map: Map<String, Any>) =
        RxHttp.postJson("shop/cashier/integralGetProductSave")
            .addAll(map)
            .toParser(object : ResponseParser<CashierListModel>() {})
            .await()

    /**
     * 卡项的二卡列表和锁客记录列表
     */
    suspend fun postVipSecondaryCardListOrLockList(map: Map<String, Any>) =
        RxHttp.postJson("shop/cashier/getList")
            .addAll(map)
            .toParser(object : ResponseParser<CashierListModel>() {})
            .await()

    /**
     * 收银获取用户信息
     */
    suspend fun postCashierUserInfo(map: Map<String, Any>) =
        RxHttp.postJson("shop/cashier/userInfo")
            .addAll(map)
            .toParser(object : ResponseParser<CashierGetVipCardInfoModel>() {})
            .await()
}
