package com.ixvafen.caixuninternet.model

/**
 * 招商详情的文字段落：标题 + 内容
 */
data class MerchantsDetailsTextModel(
    var title: String = "",
    var content: String = ""
)
