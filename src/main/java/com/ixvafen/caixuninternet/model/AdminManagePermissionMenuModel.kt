package com.ixvafen.caixuninternet.model

//权限管理列表数据model
data class AdminManagePermissionMenuModel(
    val abc: String = "",
    val deleted: String = "",
    val id: String = "",
    val name: String = "",
    val params: String = "",
    val searchValue: String = "",
    var isChecked: Boolean=false
)
