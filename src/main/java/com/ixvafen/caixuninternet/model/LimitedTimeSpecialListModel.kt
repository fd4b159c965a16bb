/*
 * Holds a time-limited price offer and the products joined to it as immutable data classes. Every
 * field has a default, so either class can be built with no arguments.
 */
package com.ixvafen.caixuninternet.model

/**
 * Prices, discounts and usable times are kept as strings, so callers must parse them before
 * comparing or doing arithmetic. An empty string is also each field's default.
 */
data class LimitedTimeSpecialListModel(
    val discount: String = "",
    val discountType: String = "",
    val fullPrice: String = "",
    val id: String = "",
    val name: String = "",
    val price: String = "",
    val productType: String = "",
    val shopId: String = "",
    val status: String = "",
    val timeLimitPriceJoinProductList: List<TimeLimitPriceJoinProduct> = listOf(),
    val type: String = "",
    val usableBeginTime: String = "",
    val usableEndTime: String = ""
) {
    /**
     * Nothing here checks that an entry's shopTimeLimitPriceId matches the id of the offer whose
     * list holds it.
     */
    data class TimeLimitPriceJoinProduct(
        val deleted: String = "",
        val discount: String = "",
        val finalPrice: String = "",
        val id: String = "",
        val num: String = "",
        val price: String = "",
        val productName: String = "",
        val salePrice: String="",
        val shopProductId: String = "",
        val shopTimeLimitPriceId: String =""
    )
}
