/*
 * Holds one merchant entry for a home list, with every field a String that defaults to empty, plus
 * a nested list of images. Both classes implement Serializable, so Java serialization can write a
 * whole entry along with its images.
 */
package com.ixvafen.caixuninternet.model

import java.io.Serializable

class MerchantsHomeListModel : Serializable {
    val address: String = ""
    val cityRegionCode: String = "" //地区代码
    val conditions: String = "" //加入条件
    val corporateName: String = ""
    val cxUserId: String = ""
    val defaultAmount: String = "" //默认投资金额
    val duration: String = "" //时长/投资期限
    val durationType: String = "" //时长类型
    val enterpriseType: String = ""
    val id: String = ""
    val introduction: String = ""
    /**
     * Starts as an empty list, so a default instance can be iterated without a null check.
     */
    val investmentImageList: List<InvestmentImage> = listOf()
    val lat: String = ""
    val lng: String = ""
    val logo: String = ""
    val mapAddress: String = ""
    val meter: String = ""
    val name: String = ""
    /**
     * Backticks are needed because object is a Kotlin keyword.
     */
    val `object`: String = ""
    val phoneNum: String = ""
    val registeredCapital: String = ""
    val saleModel: String = ""
    val shopId: String = ""
    val shopNum: String = ""
    val status: String = ""
    val step: String = "" //进度
    val suitableUsers: String = "" //适合人群
    val superiority: String = ""
    val support: String = "" //扶持
    val sysIndustryId: String = ""
    val sysIndustryName: String = ""
    val wechat: String = ""

    /**
     * Must be Serializable itself, because serializing the outer object also writes each image
     * held in the list.
     */
    class InvestmentImage : Serializable {
        val id: String = ""
        val investmentId: String = ""
        val url: String = ""
    }
}
