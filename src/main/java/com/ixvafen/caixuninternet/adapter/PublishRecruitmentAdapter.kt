/*
 * Lists the user's published recruitment posts with duties, salary, work address and an expired
 * marker.
 */
package com.ixvafen.caixuninternet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvafen.caixuninternet.R
import com.ixvafen.caixuninternet.model.RecruitmentModel

class PublishRecruitmentAdapter : BaseQuickAdapter<RecruitmentModel, BaseViewHolder>(R.layout.item_publish_recruitment) {
    override fun convert(holder: BaseViewHolder, item: RecruitmentModel) {
        // status is turned into an Int: 0 hides mIvExpired, and any other value shows it.
        holder.setText(R.id.mTvRecruitmentName,item.jobResponsibilities)
            .setText(R.id.mTvRate,item.salary)
            .setText(R.id.mTvWorkArea,item.workAddress)
            .setGone(R.id.mIvExpired,item.status.toInt() == 0)
    }

}
