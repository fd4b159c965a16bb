/*
 * Holds the product category list under the server key 生活日用1 and exposes bean-style accessors for
 * Java callers. goodsCount starts as "0" on each new bean.
 */
package com.ixvafen.caixuninternet.model

/**
 * 计次充值的商品分类（shop/product/categoryList）
 *
 * 字段名即服务端 JSON 的键；页面以 Java bean 的方式读写（get生活日用1()、get/setGoodsCount()）
 */
class CategoryListModel {

    private var 生活日用1: List<生活日用1Bean>? = null

    fun get生活日用1(): List<生活日用1Bean>? = 生活日用1

    class 生活日用1Bean {

        private var goodsCount: String? = "0"

        fun getGoodsCount(): String? = goodsCount

        fun setGoodsCount(goodsCount: String?) {
            this.goodsCount = goodsCount
        }
    }
}
