/*
 * Plain value holder for a brand class entry; every field is a string defaulting to empty, so it
 * can be built with no arguments.
 */
package com.ixvafen.caixuninternet.model

data class BrandClassListModel(
    val createBy: String = "",
    val createTime: String = "",
    val deleted: String = "",
    val id: String = "",
    val name: String = "",
    val params: String = "",
    val productNum: String = "",
    val searchValue: String = "",
    val shopId: String = "",
    val updateBy: String = "",
    val sort: String = "",
    val updateTime: String = ""
)
