package com.ixvafen.caixuninternet.model

/**
 * 选择银行：bankName、bankCode 来自 assets/bank.json，图标与卡片背景由页面按 bankCode 填入
 */
data class SelectModel(
    val bankName: String = "",
    val bankCode: String = "",
    var bankIcon: Int = 0,
    var bankBackgrounds: Int = 0
)
