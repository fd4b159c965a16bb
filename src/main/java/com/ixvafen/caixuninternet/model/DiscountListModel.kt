/*
 * Holds one discount listing as immutable values, with a nested coupon type for its attached
 * offers. Every field has a default of an empty string or an empty list, so an instance can be
 * built with no arguments.
 */
package com.ixvafen.caixuninternet.model

/**
 * Numeric-looking values such as lat, lng, meter, pageNum and pageSize are kept as strings, so
 * callers must parse them and handle the empty default themselves.
 */
data class DiscountListModel(
    val activityBeginTime: String = "",
    val activityEndTime: String = "",
    val activityImageList: String = "",
    val address: String = "",
    val cityRegionCode: String = "",
    val couponList: List<Coupon> = listOf(),
    val id: String = "",
    val image: String = "",
    val introduce: String = "",
    val lat: String = "",
    val lng: String = "",
    val mapAddress: String = "",
    val meter: String = "",
    val name: String = "",
    val pageNum: String = "",
    val pageSize: String = "",
    val shop: String = "",
    val shopId: String = "",
    val shopIndustryHotId: String = "",
    val shopName: String = "",
    val spreadBeginTime: String = "",
    val spreadEndTime: String = "",
    val status: String = ""
) {
    /**
     * Declared as nested rather than inner, so a Coupon can be created without a DiscountListModel
     * instance.
     */
    data class Coupon(
        val discount: String = "",
        val fullPrice: String = "",
        val fullName: String = "",
        val id: String = "",
        val money: String = "",
        val name: String = "",
        val type: String = ""
    )
}
