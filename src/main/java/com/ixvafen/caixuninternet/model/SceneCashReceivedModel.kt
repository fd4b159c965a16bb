/*
 * Immutable data holders describe one customer's cash-received scene: user details and totals at
 * the top, a list of product categories each holding its own products, a list of product packages,
 * and entries joined to the user's card. Every field has a default, so any field left unset stays
 * an empty string or an empty list rather than null.
 */
package com.ixvafen.caixuninternet.model

/**
 * Because every constructor parameter has a default, Kotlin also supplies a no-argument
 * constructor; totals such as totalMoney and totalIntegral are strings, so callers must parse them
 * before doing arithmetic.
 */
data class SceneCashReceivedModel(
        val avatar: String = "",
        val birthday: String = "",
        val cxUserId: String = "",
        val phoneNum: String = "",
        val productCategoryList: List<ProductCategory> = listOf(),
        val productPackageList: List<ProductPackage> = listOf(),
        val shopId: String = "",
        val totalIntegral: String = "",
        val totalMoney: String = "",
        val totalTime: String = "",
        val userCardId: String = "",
        val userCardJoinProductList: List<UserCardJoinProduct> = listOf(),
        val userName: String = ""
) {
    /**
     * Products are nested inside their category, and sort is text, so ordering by it without
     * conversion places "10" before "9".
     */
    data class ProductCategory(
            val id: String = "",
            val name: String = "",
            val productList: List<Product> = listOf(),
            val sort: String = ""
    ) {
        /**
         * Prices, stock levels and flags are all strings, so checking inventory against
         * inventoryMin needs a numeric conversion first.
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
            val supportReturn: String = "",
            val type: String = "",
            val vipPrice: String = ""
        )
    }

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
     * Each entry carries both a product id and a package id alongside isPackage, all as strings.
     */
    data class UserCardJoinProduct(
            val expireTime: String = "",
            val id: String = "",
            val isPackage: String = "",
            val name: String = "",
            val productName: String = "",
            val remarks: String = "",
            val salePrice: String = "",
            val shopProductId: String = "",
            val shopProductPackageId: String = "",
            val shopUserCardId: String = "",
            val totalNum: String = ""
    )
}
