/*
 * Binds selectable product rows with name, yuan-prefixed sale price and chosen quantity; the
 * quantity and minus control show only while the quantity is positive.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.GoodsListModel

/**
 * 添加套餐 - 选择商品/服务，可加减数量
 *
 * 减、加按钮：外层 mTvDelete / mTvAdd，内层 mIvReduce / mIvAdd，两组 id 都可注册点击
 */
class GoodsClassListAdapter :
    BaseQuickAdapter<GoodsListModel.ProductMapsBean, BaseViewHolder>(R.layout.item_goods_class_list) {
    override fun convert(holder: BaseViewHolder, item: GoodsListModel.ProductMapsBean) {
        holder.setText(R.id.mTvName, item.name)
            .setText(R.id.mTvPrice, "¥${item.salePrice}")
            .setText(R.id.mTvNum, item.num.toString())
            .setGone(R.id.mTvNum, item.num <= 0)
            .setGone(R.id.mTvDelete, item.num <= 0)
    }
}
