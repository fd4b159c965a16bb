/*
 * Describes a shop coupon and the products it applies to, with every property a String defaulting
 * to empty, so an absent value reads as "" rather than null.
 */
package com.ixvafen.caixuninternet.model

/**
 * Numbers, prices and status codes are all kept as strings, so callers must parse them before
 * doing arithmetic or comparing codes such as type or validType.
 */
data class CouponModel(
    val couponJoinProductList: List<CouponJoinProduct> = listOf(),
    val discount: String = "",//折扣
    val duration: String = "",//有效天数
    val durationType: String = "",//有效天数类型(0领取后生效，1领取后n天内有效)
    val fullPrice: String = "",//满减价格
    val id: String = "",
    val money: String = "",//价格
    val name: String = "",//名称
    val oneGetNum: String = "",//每人限领
    val publishNum: String = "",//发行数量
    val phoneNum: String = "",//派券数量
    val redirect: String = "",//跳转链接
    val shopId: String = "",//发行店铺ID
    val status: String = "",//优惠券状态(0上架，1下架)
    val type: String = "",//优惠券类型(0:代金券，1满减，2折扣)
    val usableBeginTime: String = "", //生效时间
    val usableEndTime: String = "", //失效时间
    val validBeginTime: String = "",//有效开始时间
    val validEndTime: String = "",//有效期结束时间
    val createTime: String = "",
    val validType: String = "",//券的有效期类型(0固定时长，1固定日期范围)
) {
    /**
     * Ties one shop product to a coupon through shopCouponId, which presumably matches the parent
     * coupon's id.
     */
    data class CouponJoinProduct(
        val deleted: String = "",
        val id: String = "",
        val num: String = "",//抵扣数量
        val productName: String = "",
        val shopCouponId: String = "",//优惠券id
        val shopId: String = "",
        val shopProductId: String = "",//商品id
    )
}
