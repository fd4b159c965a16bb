/*
 * Holds one user account record as immutable properties: profile, contact, credential, token and
 * audit fields, with generated equality, copy and toString.
 */
package com.ixvafen.caixuninternet.model

/**
 * All 23 properties are non-null and have no defaults, so every value must be supplied;
 * oldPassword is typed Any and accepts any non-null object.
 */
data class LoginModel(
    val appleOpenid: String,
    val avatar: String,
    val birthday: String,
    val createBy: String,
    val createTime: String,
    val deleted: Boolean,
    val email: String,
    val id: String,
    val isGesture: String,
    val name: String,
    val nickname: String,
    val oldPassword: Any,
    val password: String,
    val phoneNum: String,
    val plateNum: String,
    val qq: String,
    val realm: Int,
    val sex: String,
    val status: String,
    val token: String,
    val type: String,
    val updateBy: String,
    val updateTime: String
)
