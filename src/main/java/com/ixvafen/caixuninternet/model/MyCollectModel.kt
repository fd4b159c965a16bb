/*
 * Describes a nested, read-only record tree with no logic beyond what Kotlin generates for data
 * classes. The root record carries a type string and three sub-records (activity, recruitment,
 * transfer). The activity holds a list of join entries, and each entry always carries four
 * sub-records: coupon, lock card, recharge gift and time-limited price. Every property has a
 * default, so each class can be built with no arguments and yields zeros, empty strings, empty
 * lists and fresh placeholder objects instead of nulls. There is no shared state and no required
 * call order.
 */
package com.ixvafen.caixuninternet.model

/**
 * Fields typed Any accept any value, and their default is a new Object each time. Two
 * MyCollectModel() instances therefore compare unequal and usually hash differently. copy() reuses
 * the same Any references, so m.copy() still equals m.
 */
data class MyCollectModel(
    val activity: Activity = Activity(),
    val beginTime: Any = Any(),
    val childId: String = "",
    val createBy: String = "",
    val createTime: String = "",
    val cxUserId: String = "",
    val deleted: Boolean = false,
    val endTime: Any = Any(),
    val id: String = "",
    val investment: Any = Any(),
    val lat: Any = Any(),
    val lng: Any = Any(),
    val pageNum: Any = Any(),
    val pageSize: Any = Any(),
    val recruitment: recruitmentList = recruitmentList(),
    val searchValue: Any = Any(),
    val transfer: transferList = transferList(),
    val type: String = "",
    val updateBy: String = "",
    val updateTime: String = ""
) {
    /**
     * Every field has a concrete type, and the default list is an empty listOf() that equals any
     * other empty list, so Activity() == Activity() is true. lat and lng are Strings here, while
     * the root declares them as Any.
     */
    data class Activity(
        val activityBeginTime: Long = 0L,
        val activityEndTime: Long = 0L,
        val activityJoinList: List<ActivityJoin> = listOf(),
        val address: String = "",
        val cityRegionCode: String = "",
        val id: Long = 0L,
        val image: String = "",
        val introduce: String = "",
        val lat: String = "",
        val lng: String = "",
        val mapAddress: String = "",
        val meter: Int = 0,
        val name: String = "",
        val shopId: Long = 0L,
        val shopName: String = "",
        val spreadBeginTime: Long = 0L,
        val spreadEndTime: Long = 0L,
        val status: String = "",
        val sysIndustryId: Long = 0L,
        val timestamp: Long = 0L
    ) {
        /**
         * A sub-record that was never supplied appears as its zero-filled default, never null. A
         * presence check therefore has to inspect content, for example coupon.id == 0L. Default
         * ActivityJoin instances compare unequal because the nested Params objects use identity
         * equality.
         */
        data class ActivityJoin(
            val childId: Long = 0L,
            val coupon: Coupon = Coupon(),
            val deleted: Boolean = false,
            val id: String = "",
            val lockCard: LockCard = LockCard(),
            val rechargeGift: RechargeGift = RechargeGift(),
            val shopActivityId: Long = 0L,
            val timeLimitPrice: TimeLimitPrice = TimeLimitPrice(),
            val type: String = ""
        ) {
            /**
             * usableBeginTime and usableEndTime are Int, while validBeginTime, validEndTime,
             * createTime and updateTime are Long. Mixing them in arithmetic needs an explicit
             * widening to Long.
             */
            data class Coupon(
                val couponJoinProductList: List<CouponJoinProduct> = listOf(),
                val createBy: String = "",
                val createTime: Long = 0L,
                val deleted: Boolean = false,
                val discount: Int = 0,
                val duration: Int = 0,
                val durationType: String = "",
                val fullPrice: Int = 0,
                val getNum: Int = 0,
                val id: Long = 0L,
                val name: String = "",
                val oneGetNum: Int = 0,
                val params: Params = Params(),
                val publishNum: Int = 0,
                val redirect: String = "",
                val shopId: Long = 0L,
                val status: String = "",
                val type: String = "",
                val updateBy: String = "",
                val updateTime: Long = 0L,
                val usableBeginTime: Int = 0,
                val usableEndTime: Int = 0,
                val validBeginTime: Long = 0L,
                val validEndTime: Long = 0L,
                val validType: String = ""
            ) {
                /**
                 * A plain value with five fields, so two entries are equal exactly when all five
                 * match. id is a String, while shopCouponId and shopProductId are Long.
                 */
                data class CouponJoinProduct(
                    val id: String = "",
                    val num: Int = 0,
                    val productName: String = "",
                    val shopCouponId: Long = 0L,
                    val shopProductId: Long = 0L
                )

                /**
                 * Has no properties and is not a data class, so equality is by reference. Coupon()
                 * == Coupon() is false because each default call builds a new Params. c.copy(name
                 * = "x") keeps c's Params instance, so that copy differs from c only by name.
                 */
                class Params
            }

            data class LockCard(
                val activityBeginTime: Long = 0L,
                val activityEndTime: Long = 0L,
                val createBy: String = "",
                val createTime: Long = 0L,
                val deleted: Boolean = false,
                val id: Long = 0L,
                val intervalTime: Int = 0,
                val name: String = "",
                val num: Int = 0,
                val oneGetNum: Int = 0,
                val params: Params = Params(),
                val price: Int = 0,
                val shopId: Long = 0L,
                val shopProductId: Long = 0L,
                val status: String = "",
                val totalGetNum: Int = 0,
                val totalValue: Int = 0,
                val updateBy: String = "",
                val updateTime: Long = 0L
            ) {
                /**
                 * A separate type from Coupon.Params, even though both are empty. It has the same
                 * reference equality, which is inherited by LockCard's generated equals.
                 */
                class Params
            }

            data class RechargeGift(
                val createBy: String = "",
                val createTime: Long = 0L,
                val deleted: Boolean = false,
                val giftMoney: Int = 0,
                val id: Long = 0L,
                val money: Int = 0,
                val name: String = "",
                val params: Params = Params(),
                val saleBeginTime: Long = 0L,
                val saleEndTime: Long = 0L,
                val shopId: Long = 0L,
                val status: String = "",
                val type: String = "",
                val updateBy: String = "",
                val updateTime: Long = 0L
            ) {
                /**
                 * Another distinct empty type. RechargeGift equality depends on sharing this exact
                 * instance.
                 */
                class Params
            }

            data class TimeLimitPrice(
                val createBy: String = "",
                val createTime: Long = 0L,
                val deleted: Boolean = false,
                val discount: Int = 0,
                val discountType: String = "",
                val fullPrice: Int = 0,
                val id: Long = 0L,
                val name: String = "",
                val params: Params = Params(),
                val productType: String = "",
                val shopId: Long = 0L,
                val status: String = "",
                val timeLimitPriceJoinProductList: List<TimeLimitPriceJoinProduct> = listOf(),
                val type: String = "",
                val updateBy: String = "",
                val updateTime: Long = 0L,
                val usableBeginTime: Long = 0L,
                val usableEndTime: Long = 0L
            ) {
                /**
                 * Empty and compared by reference, like the other Params classes. TimeLimitPrice()
                 * == TimeLimitPrice() is false for that reason.
                 */
                class Params
                /**
                 * finalPrice is stored as given and is never computed from price, salePrice or
                 * discount. A caller that changes one of those values must supply a matching
                 * finalPrice itself.
                 */
                data class TimeLimitPriceJoinProduct(
                    val discount: Int = 0,
                    val finalPrice: Int = 0,
                    val id: String = "",
                    val price: Int = 0,
                    val productName: String = "",
                    val salePrice: Int = 0,
                    val shopProductId: Long = 0L,
                    val shopTimeLimitPriceId: Long = 0L
                )
            }
        }
    }

    /**
     * Despite the type name, this holds one record rather than a collection. The only list is
     * transferImageList. price is an Int and publishTime is kept as a String.
     */
    data class transferList(
        val avatar: String = "",
        val cause: String = "",
        val cxUserCardId: Long = 0L,
        val cxUserId: Long = 0L,
        val id: Long = 0L,
        val name: String = "",
        val nickname: String = "",
        val phoneNum: String = "",
        val price: Int = 0,
        val publishTime: String = "",
        val qq: String = "",
        val status: String = "",
        val transferImageList: List<TransferImage> = listOf(),
        val type: String = "",
        val wechat: String = ""
    ) {
        /**
         * transferId is a plain stored value. Nothing checks that it matches the id of the
         * transferList containing this image.
         */
        data class TransferImage(
            val deleted: Boolean = false,
            val id: Long = 0L,
            val transferId: Long = 0L,
            val url: String = ""
        )
    }

    /**
     * Holds one record, not a list. All fields are concrete values, so recruitmentList() ==
     * recruitmentList() is true. The daily working hours are Int, while recruitmentBeginTime and
     * recruitmentEndTime are Long.
     */
    data class recruitmentList(
        val address: String = "",
        val age: String = "",
        val cityRegionCode: String = "",
        val contacts: String = "",
        val cxUserId: Long = 0L,
        val daysWorkingBeginTime: Int = 0,
        val daysWorkingEndTime: Int = 0,
        val educationRequirements: String = "",
        val experience: String = "",
        val id: Long = 0L,
        val jobResponsibilities: String = "",
        val lat: String = "",
        val lng: String = "",
        val mapAddress: String = "",
        val meter: Int = 0,
        val name: String = "",
        val num: Int = 0,
        val phoneNum: String = "",
        val recruitmentBeginTime: Long = 0L,
        val recruitmentEndTime: Long = 0L,
        val salary: String = "",
        val salaryType: String = "",
        val sex: String = "",
        val status: String = "",
        val type: String = "",
        val weekWorkingTime: String = "",
        val welfare: String = "",
        val welfareInput: String = "",
        val workAddress: String = ""
    )
}
