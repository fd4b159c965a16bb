/*
 * Lists directed coupons, one row per CouponModel, showing phone number, linked product, end time
 * and creation time.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.CouponModel

/*
    优惠券--定向优惠券列表
 */
class OrientationCouponAdapter : BaseQuickAdapter<CouponModel, BaseViewHolder>(R.layout.item_orientation_coupon) {
    override fun convert(holder: BaseViewHolder, item: CouponModel) {
        // The goods name falls back to an empty string when couponJoinProductList is null or
        // empty; with several products only the first is shown.
        holder.setText(R.id.mTvTel,item.phoneNum)
            .setText(R.id.mTvGoodsName,	if(item.couponJoinProductList==null || item.couponJoinProductList.isEmpty()) "" else item.couponJoinProductList[0].productName)
            .setText(R.id.mTvRate,item.validEndTime)
            .setText(R.id.mTvPublishTime,item.createTime)
    }
}
