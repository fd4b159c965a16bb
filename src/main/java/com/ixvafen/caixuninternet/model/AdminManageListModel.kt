package com.ixvafen.caixuninternet.model

//管理员列表数据model
data class AdminManageListModel(
    val avatar: String = "",
    val createBy: String = "",
    val createTime: String = "",
    val cxUserId: String = "",
    val deleted: String = "",
    val id: String = "",
    val jobBeginTime: String = "",
    val jobEndTime: String = "",
    val menuNum: String = "",
    val name: String = "",
    val params: String = "",
    val phoneNum: String = "",
    val searchValue: String = "",
    val sex: String = "",
    val shop: String = "",
    val shopId: String = "",
    val shopNum: String = "",
    val shopUserMenuList: String = "",
    val status: String = "",
    val type: String = "",
    val updateBy: String = "",
    val updateTime: String = ""
)
