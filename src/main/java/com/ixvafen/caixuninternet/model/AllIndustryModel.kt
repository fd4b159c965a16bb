/*
 * Holds one industry record with ten string fields, each defaulting to an empty string so callers
 * may omit any of them.
 */
package com.ixvafen.caixuninternet.model

data class AllIndustryModel(
    val createBy: String="",
    val createTime: String="",
    val deleted: String="",
    val id: String="",
    val name: String="",
    val params: String="",
    val searchValue: String="",
    val sort: String="",
    val updateBy: String="",
    val updateTime: String=""
)
