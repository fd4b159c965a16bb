/*
 * Holds one list entry's values as text fields, and makes the whole object serializable through
 * Java serialization.
 */
package com.ixvafen.caixuninternet.model

import java.io.Serializable

/**
 * All 23 properties are Strings that default to empty, so numeric and time values stay as text and
 * an omitted value reads as empty, not null; the generated equals and copy cover every property.
 */
data class VipManageListModel(
    val autoIntegral: String = "",
    val autoIntegralNum: String = "",
    val autoLevel: String = "",
    val autoLevelNum: String = "",
    val createBy: String = "",
    val createTime: String = "",
    val description: String = "",
    val duration: String = "",
    val durationType: String = "",
    val id: String = "",
    val isTransfer: String = "",
    val level: String = "",
    val money: String = "",
    val name: String = "",
    val productDiscount: String = "",
    val serviceDiscount: String = "",
    val shopId: String = "",
    val updateBy: String = "",
    val updateTime: String = "",
    val warning: String = "",
    val yearFee: String = "",
    val yearIntegralClear: String = "",
    val yearIntegralClearTime: String = ""
) : Serializable
