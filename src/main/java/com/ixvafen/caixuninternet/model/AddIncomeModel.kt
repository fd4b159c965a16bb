package com.ixvafen.caixuninternet.model

/**
 * 记一笔：已添加的收入/支出分类及其金额
 */
data class AddIncomeModel(
    var name: String? = null,
    var money: String? = null
)
