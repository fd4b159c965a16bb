/*
 * Holds one set meal as immutable data: string fields plus lists of gifts and products whose
 * entries share one field layout.
 */
package com.ixvafen.caixuninternet.model

/**
 * Every parameter has a default, so a no-argument call yields empty strings and empty lists rather
 * than nulls; price stays text, so any arithmetic needs parsing first.
 */
data class SetMealModel(
    val description: String = "",
    val duration: String = "",
    val durationType: String = "",
    val giftList: List<Gift> = listOf(),
    val id: String = "",
    val name: String = "",
    val price: String = "",
    val productList: List<Product> = listOf(),
    val shopId: String = ""
) {
    data class Gift(
        val deleted: String = "",
            val duration: String = "",
        val durationType: String = "",
        val id: String = "",
        val name: String = "",
        val number: String = "",
        val salePrice: String = "",
        val shopProductId: String = "",
        val shopProductPackageId: String = "",
        val type: String = ""
    )

    /**
     * Its fields match Gift, yet as a separate type a Product never equals a Gift with identical
     * values.
     */
    data class Product(
        val deleted: String = "",
            val duration: String = "",
        val durationType: String = "",
        val id: String = "",
        val name: String = "",
        val number: String = "",
        val salePrice: String = "",
        val shopProductId: String = "",
        val shopProductPackageId: String = "",
        val type: String = ""
    )
}
