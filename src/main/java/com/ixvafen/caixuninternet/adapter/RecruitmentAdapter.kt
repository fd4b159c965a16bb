/*
 * Lists collected recruitment posts, reading each row from the nested recruitment object of a
 * MyCollectModel.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.MyCollectModel

/**
 * 收藏页面
 */
class RecruitmentAdapter : BaseQuickAdapter<MyCollectModel, BaseViewHolder> (R.layout.item_recruitment){
    override fun convert(holder: BaseViewHolder, item: MyCollectModel) {
        // A salaryType of "0" labels the row 日结 (daily pay), and every other value, null included,
        // gives 月结. meter gets an m suffix, so 350 shows as 350m.
        holder.setText(R.id.mTvTag,if(item.recruitment.salaryType == "0")  "日结" else  "月结")
            .setText(R.id.mTvRecruitmentName,item.recruitment.name)
            .setText(R.id.mTvRate,item.recruitment.salary)
            .setText(R.id.mTvWorkArea,"工作区域: ${item.recruitment.workAddress}")
            .setText(R.id.mTvMileage,"${item.recruitment.meter}m")

    }
}
