/*
 * Holds one card entry as ten strings, all defaulting to empty, so a no-argument instance can be
 * built.
 */
package com.ixvafen.caixuninternet.model

/**
 * Prices, counts and isPackage stay strings, so callers must parse them before doing arithmetic.
 */
data class SecondaryCardListModel(
        val cxUserCardId: String = "",
        val expireTime: String = "",
        val id: String = "",
        val isPackage: String = "",
        val name: String = "",
        val remarks: String = "",
        val salePrice: String = "",
        val shopProductId: String = "",
        val shopProductPackageId: String = "",
        val totalNum: String = ""
)
