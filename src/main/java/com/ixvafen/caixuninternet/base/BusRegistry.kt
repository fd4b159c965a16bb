/*
 * Registers event bus subscriptions for a fixed set of page classes by feeding a table of tag,
 * subscriber class, method and parameter type rows into BusUtils' internal registry, then lets
 * pages opt in by class name. The table is pushed once, lazily, the first time subscribers is
 * read, which happens on the first register or unregister call. After that, register and
 * unregister pass a page to BusUtils only when its exact class name is in the table, so other
 * pages cost just a set lookup.
 */
package com.ixvafen.caixuninternet.base

import com.blankj.utilcode.util.BusUtils

/**
 * BusUtils 的订阅登记：blankj 的 Gradle 插件在编译时扫描 @BusUtils.Bus（CLASS 级注解，运行时不可见），
 * 生成 registerBus(tag, 类名, 方法名, 参数类型, ...) 的登记表；本构建没有该插件，登记表写在 [BUSES]，
 * 页面创建时 register、销毁时 unregister
 */
object BusRegistry {

    /**
     * Prefix joined to relative page paths to form the fully qualified class names in the table.
     */
    private const val UI = "com.ixvafen.caixuninternet.ui."
    /**
     * Parameter types are kept as fully qualified names in plain text, so renaming or moving one
     * of these classes goes unnoticed at compile time.
     */
    private const val INDUSTRY = "com.ixvafen.caixuninternet.model.AllIndustryModel"
    private const val POI = "com.amap.api.services.core.PoiItem"
    private const val MERCHANT = "com.ixvafen.caixuninternet.model.MerchantsModel"
    private const val STRING = "java.lang.String"

    /** tag, 订阅类, 方法, 参数类型（无参为空） */
    private val BUSES = listOf(
        listOf("shop_select_merchants_finish_activity", UI + "merchant.MerchantFragment", "shopSelectMerchantsFinishActivity", MERCHANT),
        listOf("shop_select_merchants_finish_activity", UI + "merchant.merchantmore.MerchantMoreActivity", "shopSelectMerchantsFinishActivity", MERCHANT),
        listOf("shop_select_merchants_finish_activity", UI + "merchant.merchantmore.adminmanage.addadminmanage.AddAdminManageActivity", "shopSelectMerchantsFinishActivity", MERCHANT),
        listOf("select_industry", UI + "applytosettlein.ApplyToSettleInActivity", "oneParamFun", INDUSTRY),
        listOf("select_industry", UI + "merchant.merchantmore.storemanage.addstore.AddStoreActivity", "oneParamFun", INDUSTRY),
        listOf("select_industry", UI + "merchant.mymerchants.publishmerchants.PublishMerchantsOneActivity", "oneParamFun", INDUSTRY),
        listOf("select_location_address_finish_activity", UI + "applytosettlein.ApplyToSettleInActivity", "selectLocationAddressFinishActivity", POI),
        listOf("select_location_address_finish_activity", UI + "merchant.merchantmore.storemanage.addstore.AddStoreActivity", "selectLocationAddressFinishActivity", POI),
        listOf("select_location_address_finish_activity", UI + "merchant.merchantmore.storemanage.editstore.EditStoreActivity", "selectLocationAddressFinishActivity", POI),
        listOf("select_location_address_finish_activity", UI + "merchant.mymerchants.publishmerchants.PublishMerchantsOneActivity", "selectLocationAddressFinishActivity", POI),
        listOf("select_location_address_finish_activity", UI + "merchant.myrecruitment.publishrecruitment.PublishRecruitmentActivity", "selectLocationAddressFinishActivity", POI),
        listOf("publish_merchants_finish_activity", UI + "merchant.mymerchants.publishmerchants.PublishMerchantsOneActivity", "publishMerchantsFinishActivity", ""),
        listOf("selectMonth", UI + "merchant.historicalrevenue.selectmonth.SelectMonthFragment", "selectMonth", "java.util.Date"),
        listOf("noticeRecruitmentListSuccess", UI + "merchant.myrecruitment.announcing.PublishRecruitmentFragment", "recruitmentSuccess", ""),
        listOf("noticeRecruitmentListSuccess", UI + "merchant.myrecruitment.expired.ExpiredRecruitmentFragment", "recruitmentSuccess", ""),
        listOf("finishAddAccountActivity", UI + "lifenotes.account.addaccount.AddAccountActivity", "oneParamFun", ""),
        listOf("keyWords", UI + "lifenotes.bankcard.addbankcard.fixedcardmode.FixedCardModeFragment", "oneParamFun", "com.ixvafen.caixuninternet.model.SelectModel"),
        listOf("finishAddLendAndBorrowActivity", UI + "lifenotes.toloan.addlendandborrow.AddLendAndBorrowActivity", "oneParamFun", ""),
        listOf("finishAddBankCardActivity", UI + "lifenotes.bankcard.addbankcard.AddBankCardActivity", "oneParamFun", ""),
        listOf("jumper_page", UI + "HomeActivity", "jumperPage", ""),
        listOf("RefreshLoginStatus", UI + "discount.DiscountFragment", "refreshLoginStatus", ""),
        listOf("finishAddVipCardActivity", UI + "vip.vipcardmanager.VipCardManagerActivity", "finishAddVipCardActivity", ""),
        listOf("qrCodeSuccess", UI + "merchant.merchantmore.goodslistmanage.GoodsListManageActivity", "qrCodeSuccess", STRING),
        listOf("qrCodeSuccess", UI + "merchant.merchantmore.goodslistmanage.publishgoods.goods.PublishGoodsFragment", "qrCodeSuccess", STRING),
        listOf("qrCodeSuccess", UI + "merchant.scenecashreceived.homescenecashreceived.novip.NoVipFragment", "qrCodeSuccess", STRING),
        listOf("qrCodeSuccess", UI + "merchant.scenecashreceived.homescenecashreceived.vip.goodsconsumption.GoodsConsumptionFragment", "qrCodeSuccess", STRING),
        listOf("qrCodeSuccess", UI + "merchant.scenecashreceived.homescenecashreceived.vip.pointsexchange.PointsExchangeFragment", "qrCodeSuccess", STRING),
        listOf("qrCodeClose", UI + "merchant.scenecashreceived.homescenecashreceived.novip.NoVipFragment", "qrCodeClose", ""),
        listOf("qrCodeClose", UI + "merchant.scenecashreceived.homescenecashreceived.vip.VipFragment", "qrCodeClose", ""),
    )

    /**
     * Built on first read and cached; the first reader pays for the reflection and the table load.
     */
    val subscribers: Set<String> by lazy {
        // getInstance and registerBus are reached by reflection and made accessible; if either
        // lookup throws, the lazy value stays unset and the next read tries again.
        val getInstance = BusUtils::class.java.getDeclaredMethod("getInstance").apply { isAccessible = true }
        // The eight parameter types are listed in the order the registry method takes them and
        // match the eight arguments passed for each row.
        val registerBus = BusUtils::class.java.getDeclaredMethod("registerBus", String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
            Int::class.javaPrimitiveType).apply { isAccessible = true }
        // Invoked with a null receiver because getInstance is static, returning the bus instance
        // every row registers into.
        val bus = getInstance.invoke(null)
        // Each row destructures into its first four strings, so a shorter row throws. An empty
        // parameter type gets an empty parameter name, others the name "arg"; the last three
        // arguments are always false, "MAIN" and 0.
        BUSES.forEach { (tag, type, method, param) ->
            registerBus.invoke(bus, tag, type, method, param, if (param.isEmpty()) "" else "arg", false, "MAIN", 0)
        }
        // The second column, deduplicated: ApplyToSettleInActivity sits in two rows but counts
        // once, and the 29 rows name 24 distinct classes.
        BUSES.map { it[1] }.toSet()
    }

    /**
     * Checks the runtime class name, so an anonymous or derived class of a listed page is not
     * registered.
     */
    fun register(target: Any) {
        if (target.javaClass.name in subscribers) BusUtils.register(target)
    }

    /**
     * Same exact-name check as register, so a page that was never registered is never
     * unregistered.
     */
    fun unregister(target: Any) {
        if (target.javaClass.name in subscribers) BusUtils.unregister(target)
    }
}
