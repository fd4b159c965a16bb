/*
 * Holds one transfer listing: contact details, location, price, distance and the listing's images.
 * Untyped fields default to a plain Any(), and text fields default to empty strings. The class
 * implements Serializable, and so does the nested TransferImage held in its list.
 */
package com.ixvafen.caixuninternet.model

import java.io.Serializable

class TransferListModel : Serializable {
    val nickname: String = ""
    val avatar: String = ""
    val address: String = ""
    val beginTime: Any = Any()
    val cause: String = ""
    val city: String = ""
    val cityRegionCode: String = ""
    val createBy: Any = Any()
    val createTime: Any = Any()
    val cxUserCardId: String = ""
    val cxUserId: String = ""
    val deleted: Any = Any()
    val district: String = ""
    val endTime: Any = Any()
    val id: String = ""
    /**
     * lat and lng are stored as strings, so any numeric use must parse them first.
     */
    val lat: String = ""
    val lng: String = ""

    //里程
    var meter = 0
        private set

    val name: String = ""
    val pageNum: Any = Any()
    val pageSize: Any = Any()
    val phoneNum: String = ""

    //价格
    var price = 0
        private set
    val province: String = ""
    val qq: String = ""
    val searchValue: Any = Any()
    val status: String = ""

    val type: String = ""
    val updateBy: Any = Any()
    val updateTime: Any = Any()
    val wechat: String = ""

    //转档相册列表集合(复数形式)
    val transferImageList: List<TransferImage> = emptyList()


    /**
     * Implements Serializable so the entries in transferImageList can be serialized along with the
     * listing; all three fields default to empty strings.
     */
    class TransferImage(
        val id: String = "",
        val transferId: String = "",
        val url: String = ""
    ) : Serializable
}
