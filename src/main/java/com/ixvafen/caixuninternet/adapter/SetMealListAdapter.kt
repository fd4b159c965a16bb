/*
 * Lists set meal packages with name, price, description, a duration-unit tag and a count of gift
 * products.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.GoodsListModel

class SetMealListAdapter : BaseQuickAdapter<GoodsListModel.ProductPackageListBean, BaseViewHolder>(R.layout.item_set_meal_list) {
    override fun convert(holder: BaseViewHolder, item: GoodsListModel.ProductPackageListBean) {
        // Tag2 counts giftList entries, not their quantities, so a list of 3 gifts shows 赠送3种商品.
        holder.setText(R.id.mTvName,item.name)
            .setText(R.id.mTvPrice,item.price)
            .setText(R.id.mTvServiceContent,item.description)
            .setText(R.id.mTvTag1,item.durationType.getTag())
            .setText(R.id.mTvTag2,"赠送${item.giftList.size}种商品")

    }
    /**
     * Maps durationType codes 0 to 5 onto 不限, 小时, 天, 周, 月 and 年; any other string gives 无.
     */
    private fun String.getTag():String{
        return when (this) {
            "0" -> "不限"
            "1" -> "小时"
            "2" -> "天"
            "3" -> "周"
            "4" -> "月"
            "5" -> "年"
            else -> "无"
        }
    }

}
