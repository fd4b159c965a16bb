package com.ixvafen.caixuninternet.model

/**
 *   desc   : 优惠券列表模型
 */
data class CouponListModel(val createBy:String="",//创建人id
                           val createTime:String="",//创建时间
                           val discount:String="",//折扣
                           val duration:String="",//有效期
                           val durationType:String="",//有效期类型：1指定日期 2、创建日期
                           val fullPrice:String="",//全额价格
                           val getNum:String="",//领取数量
                           val id:String="",//优惠券id
                           var childId:String="",
                           val money:String="",//平台补贴
                           val name:String="",//优惠券名称
                           val oneGetNum:String="",//一人领取数量
                           val publishNum:String="",//发行数量
                           val redirect:String="",//跳转地址
                           val shopId:String="",//商户id
                           val status:String="",//状态
                           val type:String="",//类别id

                           val updateBy:String="",
                           val updateTime:String="",//修改时间
                           val usableBeginTime:String="",//可使用开始时间
                           val usableEndTime:String="",//可使用结束时间
                           val usedNum:String="",//已使用数量
                           val validBeginTime:String="",//有效开始时间
                           val validEndTime:String="",//有效结束时间
                           var isSelected : Boolean = false, //用于控制选中效果(逻辑属性)
                           val validType:String=""//有效类型
                           )
