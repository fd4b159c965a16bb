/*
 * Holds one transfer record with contact details, location, price and images; every field defaults
 * to an empty string or empty list, so it can be built without arguments.
 */
package com.ixvafen.caixuninternet.model

/**
 * Coordinates, times and price are plain strings, so numeric or date use needs parsing.
 */
data class MyTransferModel (
    val address: String ="",
    val cause: String ="",
    val cityRegionCode: String ="",
    val createBy: String ="",
    val createTime: String ="",
    val cxUserId: String ="",
    val deleted: String ="",
    val id: String ="",
    val image: String ="",
    val lat: String ="",
    val lng: String ="",
    val mapAddress: String ="",
    val name: String ="",
    val wechat: String ="",
    val qq: String ="",
    val phoneNum: String ="",
    val price: String ="",
    val publishBy: String ="",
    val publishTime: String ="",
    val transferImageList: List<TransOutImage> = listOf(),
    val type: String ="",
    val updateBy: String ="",
    val updateTime: String ="",

){
    /**
     * One entry of transferImageList, carrying its own id, cxTransOutId and url.
     */
    data class TransOutImage(
        val cxTransOutId: String ="",
        val deleted: String ="",
        val id: String ="",
        val url: String =""
    )
}
