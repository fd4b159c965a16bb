/*
 * Holds one order's details as plain strings, with every field defaulting to an empty string and
 * the product list to an empty list, so an instance can be built with no arguments.
 */
package com.ixvafen.caixuninternet.model

/**
 * Amounts and times are typed as String, so callers must parse them before doing arithmetic or
 * comparisons.
 */
data class ConsumeDetailsModel(
    val accountMoney: String = "",
    val actualMoney: String = "",
    val cxUserId: String = "",
    val day: String = "",
    val discountsMoney: String = "",
    val expireTime: String = "",
    val expireTimeAdd: String = "",
    val createTime: String = "",
    val id: String = "",
    val month: String = "",
    val no: String = "",
    val number: String = "",
    val orderJoinProductList: List<OrderJoinProduct> = listOf(),
    val orderType: String = "",
    val payType: String = "",
    val price: String = "",
    val remarks: String = "",
    val shopName: String = "",
    val shopUserCardId: String = "",
    val totalMoney: String = "",
    val type: String = ""
) {
    /**
     * One entry of orderJoinProductList; isPackage and num are strings as well, so callers compare
     * or parse them themselves.
     */
    data class OrderJoinProduct(
        val id: String = "",
        val isPackage: String = "",
        val num: String = "",
        val productName: String = "",
        val shopOrderId: String = "",
        val shopProductId: String = "",
        val shopProductPackageId: String = ""
    )
}
