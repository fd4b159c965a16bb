/*
 * Holds one tutorial article entry; every property has a default, so the class can be built with
 * no arguments.
 */
package com.ixvafen.caixuninternet.model

/**
 * Each Any-typed field defaults to a new Any(), which equals only itself, so two default-built
 * instances are never equal.
 */
data class UseTutorialListModel(
        val beginTime: Any = Any(),
        val content: String = "",
        val createBy: Any = Any(),
        val createTime: String = "",
        val deleted: Any = Any(),
        val description: String = "",
        val endTime: Any = Any(),
        val id: String = "",
        val image: String = "",
        val keywords: String = "",
        val pageNum: Any = Any(),
        val pageSize: Any = Any(),
        val pageView: Int = 0,
        val params: Params = Params(),
        val searchValue: Any = Any(),
        val sort: Int = 0,
        val status: String = "",
        val sysArticleCategoryId: String = "",
        val sysArticleCategoryName: String = "",
        val title: String = "",
        val updateBy: Any = Any(),
        val updateTime: String = "",
        val video: String = ""
) {
    /**
     * Params has no members, so a params value carries no data and compares by identity.
     */
    class Params
}
