/*
 * Holds one advertisement record as an immutable data class; every property has a default, so any
 * subset of them can be passed by name.
 */
package com.ixvafen.caixuninternet.model

data class AdModel(
    val beginTime: Any = Any(),
    val createBy: Any = Any(),
    val createTime: String = "",
    val deleted: Boolean = false,
    val endTime: Any = Any(),
    val id: String = "",
    val image: String = "",
    val name: String = "",
    val page: String = "",
    val pageNum: Any = Any(),
    val pageSize: Any = Any(),
    val params: Params = Params(),
    val searchValue: Any = Any(),
    val skip: String = "",
    val updateBy: Any = Any(),
    val updateTime: String = "",
    val url: String = "",
    val urlType: String = "",
    val validBeginTime: String = "",
    val validEndTime: String = ""

) {
    /**
     * Declares no members, so the default params value carries no data.
     */
    class Params 
}
