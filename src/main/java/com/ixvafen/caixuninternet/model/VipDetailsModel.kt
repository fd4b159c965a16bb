/*
 * Holds one member's profile and account values as an immutable data class, with generated
 * equality, hashing and copy.
 */
package com.ixvafen.caixuninternet.model

/**
 * Every property is a String defaulting to empty, so the class can be built with no arguments, and
 * an unset field reads the same as one set to empty; callers parse any numbers themselves.
 */
data class VipDetailsModel(
        val avatar: String = "",
        val birthday: String = "",
        val consumeNum: String = "",
        val couponNum: String = "",
        val cxUserId: String = "",
        val id: String = "",
        val level: String = "",
        val phoneNum: String = "",
        val shopCardId: String = "",
        val shopCardName: String = "",
        val shopId: String = "",
        val status: String = "",
        val totalConsumeMoney: String = "",
        val totalIntegral: String = "",
        val totalMoney: String = "",
        val totalTime: String = "",
        val userName: String = "",
        val sex: String = "",
        val createTime: String = "",
        val yearFee: String = ""
)
