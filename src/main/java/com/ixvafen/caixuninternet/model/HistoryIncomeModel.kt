package com.ixvafen.caixuninternet.model

/**
 * 历史收入
 */
data class HistoryIncomeModel(
    val consumeMoney: String = "", //消耗资金
    val consumeNum: String = "", //消耗次数
    val costPrice: String = "", //成本费用
    val grossProfit: String = "", //毛利润
    val guestPrice: String = "", //客户单价
    val orderGoUp: String = "", //总订单上涨率
    val orderList: List<Order> = listOf(),
    val orderMoney: String = "", //总成交额（元）
    val orderNum: String = "", //总成交笔数
    val totalGoUp: String = "", //营业额上涨率
    val totalMoney: String = "", //营业额（元）
    val totalNum: String = "" //总接待客户数
) {
    /**
     * One order in orderList. Every field is a String defaulting to "", so an absent value and an
     * empty one look the same. Codes such as orderType, payType, deleted and type must be compared
     * as text like "1". Amounts must be parsed before any arithmetic, and parsing "" fails. List
     * fields such as productList hold raw text, not parsed lists.
     */
    data class Order(
        val accountMoney: String = "", //账户金额
        val actualMoney: String = "", //实际金额
        val avatar: String = "", //头像
        val costPrice: String = "", //总成本
        val createBy: String = "",
        val createTime: String = "", //创建时间
        val cxUserId: String = "", //用户id
        val day: String = "",
        val deleted: String = "", //是否删除： 0=不删除 1=删除
        val discountsMoney: String = "", //优惠金额
        val expireTime: String = "", //过期日期
        val expireTimeAdd: String = "", //延长日期 超过一年为 null
        val grossProfit: String = "", //毛利
        val id: String = "",
        val month: String = "",
        val no: String = "",
        val number: String = "", //开单项目数量
        val orderJoinProductList: String = "", //可购买商品列表
        val orderType: String = "", //订单类型 1=收款 2=充次 3=散客
        val pageNum: String = "",
        val pageSize: String = "",
        val params: String = "",
        val payType: String = "", //支付类型 1=微信 2=支付宝 3=天鸿宝 0=现金 4=专属卡 5=混合
        val phoneNum: String = "", //手机号码 只显示后4位
        val price: String = "", //开单金额
        val productList: String = "", //单次商品列表
        val productPackageList: String = "", //购买包次列表
        val rechargeGiftList: String = "", //实际获得赠品列表
        val remarks: String = "",
        val searchValue: String = "",
        val shop: String = "", //商户信息
        val shopCouponIds: String = "",
        val shopId: String = "", //商户id
        val shopUserCardId: String = "", //卡id 0就是空
        val totalMoney: String = "", //订单总金额
        val type: String = "", //计算类型 1=成本 2=毛利
        val updateBy: String = "",
        val updateTime: String = "",
        val userMoney: String = "", //使用余额
        val userType: String = "",
        val year: String = ""
    )
}
