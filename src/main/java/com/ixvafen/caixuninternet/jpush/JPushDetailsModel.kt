package com.ixvafen.caixuninternet.jpush

/**
 * introduce: 极光推送附加字段
 */
data class JPushDetailsModel(
    val detail: String = ""
)
