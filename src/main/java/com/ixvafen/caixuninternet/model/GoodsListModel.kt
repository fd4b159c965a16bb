/*
 * Models the product list response. Every property has a default, so an object built without a
 * value gets an empty map, list or string instead of null.
 */
package com.ixvafen.caixuninternet.model

/**
 * 商品列表（shop/product/list）
 *
 * productMaps：分类名 → 该分类的商品（JSON 数组），页面再逐个解析成 List<ProductMapsBean>
 * productPackageList：套餐列表
 */
data class GoodsListModel(
    val productMaps: Map<String, Any> = mapOf(),
    val productPackageList: List<ProductPackageListBean> = listOf()
) {
    /**
     * num is the only var, so a page can change the chosen quantity in place while the server
     * fields stay fixed.
     */
    data class ProductMapsBean(
        val id: String = "",
        val name: String = "",
        val description: String? = null,
        val price: String = "",
        val salePrice: String = "",
        val shopProductId: String = "",
        val type: String = "",               //0：商品  1：服务
        var num: Int = 0                     //选择的数量
    )

    /**
     * giftList items are typed as Any, so callers must cast or convert each gift.
     */
    data class ProductPackageListBean(
        val name: String = "",
        val price: String = "",
        val description: String = "",
        val durationType: String = "",       //0 不限 1 小时 2 天 3 周 4 月 5 年
        val giftList: List<Any> = listOf()
    )
}
