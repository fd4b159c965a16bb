/*
 * Holds a detail record for a user tied to a shop, with the shop nested as Shop and the user's
 * menu links as a list of ShopUserMenu. Every scalar field is a String that defaults to empty, the
 * nested Shop defaults to an empty instance and the list to an empty list, so no property is null
 * when built from Kotlin. Data-class equals, hashCode and copy take in the nested values as well.
 */
package com.ixvafen.caixuninternet.model

/**
 * Because every parameter has a default, Kotlin on the JVM also emits a no-argument constructor.
 * Times, counts and flags are all kept as text, so callers must parse them themselves.
 */
data class AdminManageDetailsInfoModel(
    val avatar: String = "",
    val createBy: String = "",
    val createTime: String = "",
    val cxUserId: String = "",
    val deleted: String = "",
    val id: String = "",
    val jobBeginTime: String = "",
    val jobEndTime: String = "",
    val menuNum: String = "",
    val name: String = "",
    val params: String = "",
    val phoneNum: String = "",
    val searchValue: String = "",
    val sex: String = "",
    val shop: Shop = Shop(),
    val shopId: String = "",
    val shopNum: String = "",
    val shopUserMenuList: List<ShopUserMenu> = listOf(),
    val status: String = "",
    val type: String = "",
    val updateBy: String = "",
    val updateTime: String = ""
) {
    /**
     * Nested shop record, in which coordinates lat and lng are strings too, so any map or distance
     * use must convert them first.
     */
    data class Shop(
        val address: String = "",
        val alipayQrCode: String = "",
        val approveBy: String = "",
        val approveRemark: String = "",
        val approveTime: String = "",
        val businessLicense: String = "",//营业执照
        val characteristicService: String = "",
        val city: String = "",
        val cityRegionCode: String = "",
        val contacts: String = "",
        val createBy: String = "",
        val createTime: String = "",
        val logo: String = "",
        val cxUserId: String = "",
        val deleted: String = "",
        val district: String = "",
        val environmentalFacility: String = "",
        val environmentalIntroduce: String = "",
        val id: String = "",
        val idBack: String = "",//法人身份后面
        val idFront: String = "",//法人身份证前面
        val introduce: String = "",
        val lat: String = "",
        val legalPerson: String = "",//法人姓名
        val legalPersonId: String = "",//法人身份证号
        val lng: String = "",
        val name: String = "",//店铺名称
        val orgCode: String = "",
        val params: String = "",
        val parentId: String = "",
        val phoneNum: String = "",
        val province: String = "",
        val runBeginTime: String = "",
        val runEndTime: String = "",
        val searchValue: String = "",
        val shopIndustryId: String = "",
        val status: String = "",
        val type: String = "",
        val updateBy: String = "",
        val updateTime: String = "",
        val wechatQrCode: String = ""
    )

    /**
     * Links one shop user to one shop menu through shopUserId and shopMenuId. shopUserMenuList
     * holds one entry per link, and this class does not filter out duplicates.
     */
    data class ShopUserMenu(
            val abc: String = "",
            val cxUserId: String = "",
            val deleted: String = "",
            val id: String = "",
            val name: String = "",
            val params: String = "",
            val searchValue: String = "",
            val shopId: String = "",
            val shopMenuId: String = "",
            val shopUserId: String = ""
    )
}
