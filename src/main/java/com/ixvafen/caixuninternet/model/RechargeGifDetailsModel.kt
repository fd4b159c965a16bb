/*
 * Models one recharge gift activity as a tree of immutable data classes: the activity holds its
 * coupons, and each coupon holds its products. Every property has a default, either an empty
 * string or an empty list, so any instance can be built with no arguments. Amounts, counts, flags
 * and times are all kept as text, so callers must parse them themselves.
 */
package com.ixvafen.caixuninternet.model

/**
 * 充值赠送活动详情
 */
data class RechargeGifDetailsModel(
        val createBy: String = "",
        val createTime: String = "",
        val giftMoney: String = "",
        val id: String = "",
        val money: String = "",
        val name: String = "",
        val pageNum: String = "",
        val pageSize: String = "",
        val rechargeGiftJoinCouponList: List<RechargeGiftJoinCoupon> = listOf(),
        val saleBeginTime: String = "",
        val saleEndTime: String = "",
        val shopId: String = "",
        val status: String = "",
        val type: String = "",
        val updateBy: String = "",
        val updateTime: String = ""
) {
    /**
     * Nested without inner, so it keeps no reference to the enclosing activity; only the
     * shopRechargeGiftId string links it back.
     */
    data class RechargeGiftJoinCoupon(
            val couponId: String = "",
            val couponJoinProductList: List<CouponJoinProduct> = listOf(),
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
            val validType: String = "")
    {
        /**
         * A product attached to one coupon; deleted and num are strings, not Boolean or Int.
         */
        data class CouponJoinProduct(
                val deleted: String = "",
                val id: String = "",
                val num: String = "",
                val productName: String = ""
        )
    }
}
