/*
 * Holds the nested data for a cashier view of one user: profile and account figures, plus lists of
 * coupons, product categories with their products, product packages, card-linked products, lock
 * cards and records. Every type here is a data class whose constructor parameters all have
 * defaults, so an instance can be built with no arguments, and any value not given stays an empty
 * string, an empty list, zero or a new Any. Money, points, counts and times are held as strings,
 * so arithmetic needs a conversion first, and the empty default is not a number.
 */
package com.ixvafen.caixuninternet.model

/**
 * Scalar fields describe the user and the totals. The list fields start as empty lists from
 * listOf(), and list holds RecordList entries.
 */
data class CashierListModel(
    val avatar: String = "",
    val birthday: String = "",
    val sex: String = "",
    val cxUserId: String = "",
    val phoneNum: String = "",
    val createTime: String = "",
    val userCouponList: List<UserCouponList> =listOf(),
    val productCategoryList: List<ProductCategory> = listOf(),
    val productPackageList: List<ProductPackage> = listOf(),
    val shopId: String = "",
    val integral: String = "",
    val totalIntegral: String = "",
    val couponMoney: String = "",
    val totalMoney: String = "",
    val accountMoney: String = "",
    val balance: String = "",
    val receivable: String = "",
    val productNum: String = "",
    val totalTime: String = "",
    val userCardId: String = "",
    val userCardJoinProductList: List<UserCardJoinProduct> = listOf(),
    val userLockCardList: List<UserLockCardList> = listOf(),
    val list: List<RecordList> = listOf(),
    val userName: String = ""
) {
    /**
     * isSelect is a var constructor property, so it counts in equals and hashCode. Toggling it
     * after the object is put in a HashSet or used as a HashMap key means that lookup no longer
     * finds it.
     */
    data class ProductCategory(
        val id: String = "",
        val name: String = "",
        var isSelect: Boolean=false,
        val productList: List<Product> = listOf(),
        val sort: String = ""
    ) {
        /**
         * This is a different type from UserCardJoinProduct.Product even though the fields match,
         * so one cannot be passed where the other is expected. num is var and starts at 0, and
         * supportReturn starts at 1. Raising num from 0 to 2 makes the object unequal to a copy
         * taken before the change.
         */
        data class Product(
            val costPrice: String = "",
            val description: String = "",
            val duration: String = "",
            val durationType: String = "",
            val id: String = "",
            val integralNum: String = "",
            val inventory: String = "",
            val inventoryMin: String = "",
            val inventoryRemind: String = "",
            val isIntegral: String = "",
            val isPublish: String = "",
            val isWhole: String = "",
            val name: String = "",
            val no: String = "",
            val price: String = "",
            val remark: String = "",
            val salePrice: String = "",
            val serveDuration: String = "",
            val shopProductBrandId: String = "",
            val shopProductCategoryId: String = "",
            val specs: String = "",
            val supportReturn: Int = 1,
            val type: String = "",
            var num:Int=0,
            val vipPrice: String = ""
        )
    }

    /**
     * Price, duration and durationType are strings, as in Product, and there is no nested product
     * list.
     */
    data class ProductPackage(
        val description: String = "",
        val duration: String = "",
        val durationType: String = "",
        val id: String = "",
        val name: String = "",
        val price: String = "",
        val type: String = ""
    )


    /**
     * status accepts any string; no set of allowed values is checked here.
     */
    data class UserLockCardList(
        val cxUserId: String = "",
        val id: String = "",
        val lockCardName: String = "",
        val productName: String = "",
        val salePrice: String = "",
        val shopId: String = "",
        val shopLockCardId: String = "",
        val status: String = ""
    )

    /**
     * Holds only a creation time and an id, and both are empty strings by default.
     */
    data class RecordList(
        val createTime: String = "",
        val id: String = ""
    )


    /**
     * Many fields are typed Any and default to a fresh Any(). Because Any compares by identity,
     * two instances left at those defaults are never equal. Reading a typed value from such a
     * field needs a type check or cast.
     */
    data class UserCouponList(
        val actualMoney: Any = Any(),
        val beginTime: Any = Any(),
        val couponJoinProductList: Any = Any(),
        val couponName: String = "",
        val couponType: String = "",
        val createBy: Any = Any(),
        val createTime: Any = Any(),
        val cxUserId: String = "",
        val deleted: Any = Any(),
        val discount: String = "",
        val endTime: Any = Any(),
        val fullPrice: Any = Any(),
        val id: String = "",
        val money: Any = Any(),
        val num: Int = 0,
        val pageNum: Any = Any(),
        val pageSize: Any = Any(),
        val phoneNum: Any = Any(),
        val redirect: String = "",
        val searchValue: Any = Any(),
        val shopCouponId: String = "",
        val shopId: String = "",
        val shopName: String = "",
        val status: String = "",
        val updateBy: Any = Any(),
        val updateTime: Any = Any(),
        val usableBeginTime: String = "",
        val usableEndTime: String = "",
        val userCradId: Any = Any(),
        val validBeginTime: String = "",
        val validEndTime: String = ""
    )

    /**
     * isPackage, shopProductId, productNum and shopProductPackageId are var, so they can be
     * rewritten after construction, and this also changes equals and hashCode. productNum and
     * totalNum are strings, not numbers.
     */
    data class UserCardJoinProduct(
        val expireTime: String = "",
        val id: String = "",
        var isPackage: String = "",
        val name: String = "",
        val productName: String = "",
        val remarks: String = "",
        val salePrice: String = "",
        var shopProductId: String = "",
        val integralNum: String = "",
        var productNum: String = "",
        var shopProductPackageId: String = "",
        val shopUserCardId: String = "",
        val productList: List<Product> = listOf(),
        val totalNum: String = ""
    ) {
        // This class has the same fields as ProductCategory.Product but is its own nested class,
        // with num starting at 0 and supportReturn at 1.
        data class Product(
            val costPrice: String = "",
            val description: String = "",
            val duration: String = "",
            val durationType: String = "",
            val id: String = "",
            val integralNum: String = "",
            val inventory: String = "",
            val inventoryMin: String = "",
            val inventoryRemind: String = "",
            val isIntegral: String = "",
            val isPublish: String = "",
            val isWhole: String = "",
            val name: String = "",
            val no: String = "",
            val price: String = "",
            val remark: String = "",
            val salePrice: String = "",
            val serveDuration: String = "",
            val shopProductBrandId: String = "",
            val shopProductCategoryId: String = "",
            val specs: String = "",
            val supportReturn: Int = 1,
            val type: String = "",
            var num:Int=0,
            val vipPrice: String = ""
        )
    }
}
