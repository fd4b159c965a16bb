package com.zensatra.base.entity

/** 分页数据 */
data class PageList<T>(
    val list: MutableList<T> = mutableListOf(),
    val total: Int = 0
)
