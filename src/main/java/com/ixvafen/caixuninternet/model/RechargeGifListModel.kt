/*
 * Holds one recharge gift record together with its lists of joined coupons and products as
 * immutable data classes. Every scalar field is a String defaulting to the empty string, so an
 * absent value reads as "" rather than null, and amounts such as money stay text here.
 */
package com.ixvafen.caixuninternet.model

/**
 * Both lists default to empty lists, so an instance built without them has no coupons or products.
 */
data class RechargeGifListModel(
    val createBy: String = "",
    val createTime: String = "",
    val deleted: String = "",
    val giftMoney: String = "",
    val id: String = "",
    val money: String = "",
    val name: String = "",
    val params: String = "",
    val rechargeGiftJoinCouponList: List<RechargeGiftJoinCoupon> = listOf(),
    val rechargeGiftJoinProductList: List<RechargeGiftJoinProduct> = listOf(),
    val saleBeginTime: String = "",
    val saleEndTime: String = "",
    val searchValue: String = "",
    val shopId: String = "",
    val status: String = "",
    val type: String = "",
    val updateBy: String = "",
    val updateTime: String = ""
) {
    /**
     * Nested, so outside code names it through RechargeGifListModel; each entry carries a
     * shopRechargeGiftId next to its own id.
     */
    data class RechargeGiftJoinCoupon(
        val deleted: String = "",
        val discount: String = "",
        val duration: String = "",
        val durationType: String = "",
        val fullPrice: String = "",
        val id: String = "",
        val money: String = "",
        val name: String = "",
        val shopCouponId: String = "",
        val shopRechargeGiftId: String = "",
        val type: String = "",
        val validBeginTime: String = "",
        val validEndTime: String = "",
        val validType: String = ""
    )

    /**
     * Quantity num is text like every other field, so a default instance has num equal to "".
     */
    data class RechargeGiftJoinProduct(
        val deleted: String = "",
        val id: String = "",
        val num: String = "",
        val productName: String = "",
        val shopProductId: String = "",
        val shopRechargeGiftId: String = ""
    )
}
