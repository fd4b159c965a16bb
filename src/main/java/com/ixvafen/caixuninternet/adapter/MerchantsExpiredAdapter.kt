/*
 * Binds collected merchant entries to the merchant list row by turning each untyped investment
 * payload into a merchant list model and reusing the shared binder.
 */
package com.ixvafen.caixuninternet.adapter

import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.MerchantsHomeListModel
import com.ixvafen.caixuninternet.model.MyCollectModel

/**
 * 我的收藏 - 商家（招商），与招商列表同一行布局
 *
 * MyCollectModel.investment 未定义类型（Gson 解析为 Map），这里转成 MerchantsHomeListModel 再绑定
 */
class MerchantsExpiredAdapter : BaseQuickAdapter<MyCollectModel, BaseViewHolder>(R.layout.item_merchants_home) {
    override fun convert(holder: BaseViewHolder, item: MyCollectModel) {
        // A JSON round trip turns the parsed map into the typed model; if that throws or gives
        // null, an empty model is bound so the row still renders.
        val investment = try {
            GsonUtils.fromJson(GsonUtils.toJson(item.investment), MerchantsHomeListModel::class.java)
        } catch (e: Exception) {
            null
        } ?: MerchantsHomeListModel()
        MerchantsHomeAdapter.bindMerchants(holder, investment)
    }
}
