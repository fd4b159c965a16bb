package com.ixvafen.caixuninternet.model

import java.io.Serializable

/**
 * Every field defaults to an empty string, so an absent value reads as "" rather than null;
 * all-String fields keep Java serialization working.
 */
data class MerchantsModel(
    val address: String = "",//详细地址
    val administratorsId: String = "",//企微管理员userid
    val avatar: String = "",//群主企微头像
    val cityRegionCode: String = "",//非必填，城市区域编码
    val contacts: String = "",//管理员昵称
    val cxUserId: String = "",//群主财讯userId
    val id: String = "",//商户唯一标识
    val mapAddress: String = "",//非必填，地图地址信息
    val name: String = "",//商户昵称
    val parentId: String = "",//父客户唯一标识
    val logo: String = "",//商户在通讯录上的logo
    val phoneNum: String = "",//群成员手机号
    val sex: String = "",//管理员性别
    val status: String = "", // 商户审核状态
    val type: String = "",
    val userName: String = "",//姓名/真实姓名
    val userPhoneNum: String = "",//非必填，子客户手机号
    val userType: String = "",
    val approveRemarks: String = "",//审核拒绝原因
) : Serializable
