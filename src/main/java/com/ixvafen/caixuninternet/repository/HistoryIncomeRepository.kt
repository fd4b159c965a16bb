/*
 * Posts the map's entries as JSON fields to the history-income endpoint and suspends until the
 * reply is parsed into HistoryIncomeModel.
 */
package com.ixvafen.caixuninternet.repository

import com.ixvafen.caixuninternet.model.HistoryIncomeModel
import com.ixvafen.caixuninternet.net.ResponseParser
import rxhttp.RxHttp
import rxhttp.toParser

class HistoryIncomeRepository {
    suspend fun postHistoryIncome(map: Map<String, Any>): HistoryIncomeModel =
        RxHttp.postJson("shop/order/historyIncome")
            .addAll(map)
            .toParser(object : ResponseParser<HistoryIncomeModel>() {}).await()
}
