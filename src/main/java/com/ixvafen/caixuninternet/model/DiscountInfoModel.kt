/*
 * Holds one shop discount activity as immutable data: its timing, images, joined offers and the
 * owning shop. Each ActivityJoin bundles one Coupon, LockCard, RechargeGift and TimeLimitPrice,
 * and Shop carries its own image list. Beyond what Kotlin data classes generate (equality,
 * hashCode, toString, copy, componentN), there is no behavior. Every scalar, including times,
 * prices, counts and coordinates, is a String, so callers must parse it before doing arithmetic or
 * date handling.
 */
package com.ixvafen.caixuninternet.model

data class DiscountInfoModel(
    val activityBeginTime: String,
    val activityEndTime: String,
    val activityImageList: List<NearbyOffersListModel.ActivityImage>,
    val activityJoinList: List<ActivityJoin>,
    val couponList: String,
    val id: String,
    val image: String,
    val introduce: String,
    val lockCardList: String,
    val name: String,
    val pageNum: String,
    val pageSize: String,
    val rechargeGiftList: String,
    val shop: Shop,
    val shopId: String,
    val spreadBeginTime: String,
    val spreadEndTime: String,
    val status: String,
    val timeLimitPriceList: String,
    val timestamp: String,
    val typeName: String
) {
    /**
     * This nested type is distinct from NearbyOffersListModel.ActivityImage, which
     * activityImageList uses, so instances of the two cannot be passed for each other.
     */
    data class ActivityImage(
            val id: String,
            val shopActivityId: String,
            val type: String,
            val url: String
    )

    /**
     * All four offer objects are non-nullable, so building an ActivityJoin requires every one of
     * them to be present.
     */
    data class ActivityJoin(
            val childId: String,
            val coupon: Coupon,
            val id: String,
            val lockCard: LockCard,
            val rechargeGift: RechargeGift,
            val shopActivityId: String,
            val timeLimitPrice: TimeLimitPrice,
            val type: String
    ) {
        /**
         * Amounts are text, so compare them only after parsing, since string order puts "10"
         * before "9".
         */
        data class Coupon(
                val discount: String,
                val fullPrice: String,
                val id: String,
                val money: String,
                val name: String,
                val oneGetNum: String,
                val publishNum: String,
                val type: String
        )

        /**
         * This offer keeps its own activity window, separate from the outer activity's begin and
         * end times.
         */
        data class LockCard(
                val activityBeginTime: String,
                val activityEndTime: String,
                val id: String,
                val intervalTime: String,
                val name: String,
                val num: String,
                val oneGetNum: String,
                val price: String,
                val shopId: String,
                val shopProductId: String,
                val status: String,
                val totalGetNum: String,
                val totalValue: String
        )

        data class RechargeGift(
                val giftMoney: String,
                val id: String,
                val money: String,
                val name: String,
                val type: String
        )

        /**
         * Like Coupon, this offer holds discount, fullPrice and price as strings that need parsing
         * before any price calculation.
         */
        data class TimeLimitPrice(
                val discount: String,
                val discountType: String,
                val fullPrice: String,
                val id: String,
                val name: String,
                val price: String,
                val productType: String,
                val type: String
        )
    }

    /**
     * lat and lng are strings and must be converted to numbers before any map or distance use.
     */
    data class Shop(
            val address: String,
            val businessLicense: String,
            val characteristicService: String,
            val cityRegionCode: String,
            val contacts: String,
            val environmentalFacility: String,
            val environmentalIntroduce: String,
            val id: String,
            val introduce: String,
            val lat: String,
            val lng: String,
            val logo: String,
            val mapAddress: String,
            val name: String,
            val pageNum: String,
            val pageSize: String,
            val phoneNum: String,
            val runTime: String,
            val shopImageList: List<ShopImage>
    ) {
        /**
         * Unlike ActivityImage, a shop image carries no shopActivityId link.
         */
        data class ShopImage(
                val id: String,
                val type: String,
                val url: String
        )
    }
}
