package com.ixvafen.caixuninternet.model

/**
 *
 * 我的红包卡券 卡列表Model
 *
 */
data class LookCardListModel(
    val activityBeginTime: String = "",
    val activityEndTime: String = "",
    val createBy: String = "",
    val createTime: String = "",
    val getNum: String = "",
    val id: String = "",
    val intervalTime: String = "",
    val name: String = "",
    val num: String = "",
    val oneGetNum: String = "",
    val price: String = "",
    val shopId: String = "",
    val shopProductId: String = "",
    val shopProductName: String = "",
    val status: String = "",
    val totalGetNum: String = "",
    val totalValue: String = "",
    val updateBy: String = "",
    val updateTime: String = ""
)
