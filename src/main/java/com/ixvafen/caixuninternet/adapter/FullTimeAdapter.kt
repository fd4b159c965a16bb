/*
 * Binds recruitment models to job list rows, turning the salary type into a settlement tag and
 * formatting the work area and distance text.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.RecruitmentModel

/**
 * 招聘列表（全职 / 兼职 / 临时工）
 */
class FullTimeAdapter : BaseQuickAdapter<RecruitmentModel, BaseViewHolder>(R.layout.item_recruitment) {
    override fun convert(holder: BaseViewHolder, item: RecruitmentModel) {
        // Only salaryType "0" gets the first settlement label; any other value, empty or null
        // included, gets the second. Distance is meter plus "m", so 350 reads 350m.
        holder.setText(R.id.mTvTag, if (item.salaryType == "0") "日结" else "月结")
            .setText(R.id.mTvRecruitmentName, item.name)
            .setText(R.id.mTvRate, item.salary)
            .setText(R.id.mTvWorkArea, "工作区域: ${item.workAddress}")
            .setText(R.id.mTvMileage, "${item.meter}m")
    }
}
