package com.ixvafen.caixuninternet.model

import java.io.Serializable

/**
 * Every field is a String defaulting to "", so numeric values such as lat, lng, num and meter must
 * be parsed by callers. No serialVersionUID is declared, so adding or removing a field breaks
 * deserializing older serialized copies.
 */
data class RecruitmentModel(
    val address: String = "",// 联系地址
    val age: String = "",// 年龄要求
    val cityRegionCode: String = "",// 城市区域编码
    val contacts: String = "",// 负责人
    val createBy: String = "",// 创建人
    val createTime: String = "",// 创建时间
    val cxUserId: String = "",// 用户ID
    val daysWorkingBeginTime: String = "",// 工作开始时间
    val daysWorkingEndTime: String = "",// 工作结束时间
    val deleted: String = "",// 逻辑删除
    val educationRequirements: String = "",// 学历要求
    val email: String = "",// 邮箱
    val experience: String = "",// 工作经验
    val expireTime: String = "",// 过期时间
    val id: String = "",// 主键ID
    val jobResponsibilities: String = "",// 工作内容
    val lat: String = "",// 纬度
    val lng: String = "",// 经度
    val mapAddress: String = "",// 地图选择地址
    val name: String = "",// 名称
    val num: String = "",// 招聘人数
    val phoneNum: String = "",// 联系电话
    val salary: String = "",// 薪资
    val salaryType: String = "",// 薪资类型
    val sex: String = "",// 性别要求
    val status: String = "",// 状态
    val type: String = "",// 类型
    val updateBy: String = "",// 修改人
    val updateTime: String = "",// 修改时间
    val weekWorkingTime: String = "",// 每周工作时间
    val welfare: String = "",// 福利
    val welfareInput: String = "",// 福利自定义输入
    val workAddress: String = "",// 工作地点
    val meter: String = ""// 距离
) : Serializable
