/*
 * Holds a user's profile and account details, all as read-only strings, in one value object that
 * other code can build, compare and copy.
 */
package com.ixvafen.caixuninternet.model

/**
 * Every parameter has a default, so callers can pass only the named fields they have; equality,
 * hashCode and copy cover all listed properties.
 */
data class UserInfoModel(
        val avatar: String = "",
        val birthday: String = "",
        val createTime: String = "",
        val email: String = "",
        val id: String = "",
        val name: String = "",
        val nickname: String = "",
        val phoneNum: String = "",
        val plateNum: String = "",
        val qq: String = "",
        val realm: String = "",
        val sex: String = "",
        val status: String = "",
        val token: String = "",
        val transferNum: String = "",
        val type: String = "",
        val updateBy: String = "",
        val updateTime: String = "",
        val userCardNum: String = "",
        val userCollectNum: String = "",
        val wechat: String = ""
)
