package com.ixvafen.caixuninternet.model

import java.util.ArrayList

/**
 * Every field has a default, so the model can be built with no arguments and filled in with copy.
 * Numbers such as lat, lng, durationType and status are held as strings. `object` needs backticks
 * because it is a Kotlin keyword.
 */
data class PublishMerchantsModel(
        val address: String = "", //省市区
        val cityRegionCode: String = "", //地址编码
        val conditions: String = "", //加盟条件，多个用;分割
        val corporateName: String = "", //合作企业
        val defaultAmount: String = "", //默认加盟费用
        val duration: String = "", //加盟时长
        val durationType: String = "", //加盟时长类型 0未知 1月 2年
        val enterpriseType: String = "", //企业类型
        val introduction: String = "", //店铺简介
        val investmentImageList: List<String> = ArrayList(), //图片列表
        val lat: String = "", //纬度
        val lng: String = "", //经度
        val logo: String = "", //公司logo
        val mapAddress: String = "", //百度地图地址
        val name: String = "", //公司名称
        val `object`: String = "", //加盟对象
        val phoneNum: String = "", //联系电话
        val registeredCapital: String = "", //注册资金
        val saleModel: String = "", //销售模式
        val shopId: String = "", //修改
        val shopNum: String = "", //门店数量
        val status: String = "", //店铺状态（0正常，1下架）
        val step: String = "",
        val suitableUsers: String = "", //适合人群，多个用;分割
        val superiority: String = "", //产品优势
        val support: String = "", //诚招合作，多个用;分割
        val sysIndustryId: String = "", //企业行业类别
        val sysIndustryName: String = "", //编辑的时候需要传这个字段
        val wechat: String = "" //微信
)
