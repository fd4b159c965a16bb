/*
 * Holds one VIP card recharge record as plain data, with each recharge gift nesting the coupons
 * tied to it. Every property has a default, so the no-argument form yields empty strings and empty
 * lists.
 */
package com.ixvafen.caixuninternet.model

data class VipCardRechargeDetailsModel (
    val avatar:String = "",
    val cxUserId:String = "",
    val id:String = "",
    val phoneNum:String = "",
    val rechargeGiftList:List<RechargeGift> = listOf(),
    val remarks:String = "",
    val shopUserCardId:String = "",
    val userMoney:String = "",
    val totalMoney:String = "",//充值总额
    val giftMoney:String = "",//赠送总额
    val money:String = "",//到账金额
    val number:String = "",
    val totalIntegral:String = "",
    val actualMoney:String = "",//实付金额
    val accountMoney:String = "",//账户余额
    val expireTime:String = ""
){
    /**
     * Describes one recharge gift tier, and its coupons are reached only through
     * rechargeGiftJoinCouponList.
     */
    data class RechargeGift(
        val createBy:String = "",
        val createTime:String = "",
        val deleted:String = "",
        val giftMoney:String = "",
        val id:String = "",
        val money:String = "",
        val name:String = "",
        val params:String = "",
        val rechargeGiftJoinCouponList:List<RechargeGiftJoinCoupon> = listOf(),
        val saleBeginTime:String = "",
        val saleEndTime:String = "",
        val searchValue:String = "",
        val shopId:String = "",
        val type:String = "",
        val updateBy:String = "",
        val updateTime:String = ""
    ){
        /**
         * duration only has meaning when read together with durationType, since the same number
         * can count uses or days.
         */
        data class RechargeGiftJoinCoupon(
            val discount:String = "",
            val duration:String = "",
            val durationType:String = "",//1=次，2=天
            val fullPrice:String = "",
            val id:String = "",
            val money:String = "",
            val name:String = "",
            val shopCouponId:String = "",
            val shopRechargeGiftId:String = "",
            val type:String = "",
            val validBeginTime:String = "",
            val validEndTime:String = "",
            val validType:String = ""
        )
    }
}
