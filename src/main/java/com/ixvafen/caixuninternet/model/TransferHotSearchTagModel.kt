/*
 * Holds one hot-search tag record with defaults of empty strings, false, zero or a bare Any().
 */
package com.ixvafen.caixuninternet.model

class TransferHotSearchTagModel {

    val beginTime: Any = Any()
    val createBy: Any = Any()
    val createTime: String = ""
    /**
     * The private setter means code outside the class can only read deleted, and likewise sort.
     */
    var deleted = false
        private set
    val endTime: Any = Any()
    val id: String = ""
    val name: String = ""
    val pageNum: Any = Any()
    val pageSize: Any = Any()
    val searchValue: Any = Any()
    var sort = 0
        private set
    val sysIndustryId: String = ""
    val type: String = ""
    val updateBy: Any = Any()
    val updateTime: String = ""
}
