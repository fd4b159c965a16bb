/*
 * Holds one tutorial category record; every field has a default, so it can be built with no
 * arguments.
 */
package com.ixvafen.caixuninternet.model

data class UseTutorialClassModel(
    val createTime: String = "",
    val id: String = "",
    val menuShow: String = "",
    val name: String = "",
    val parentId: String = "",
    val remarks: String = "",
    val sort: Int = 0,
    val type: String = "",
    val updateBy: Any = Any(),
    val updateTime: String = ""
)
