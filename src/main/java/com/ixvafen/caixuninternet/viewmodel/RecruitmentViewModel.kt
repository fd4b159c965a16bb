/*
 * Supplies observers with two data streams: a paged recruitment list filtered by a caller-supplied
 * parameter map, and the hot-search tag list. Each method hands a repository call and its target
 * LiveData to launchVmRequest. Both methods use one repository, which is created lazily on first
 * use.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.RecruitmentModel
import com.ixvafen.caixuninternet.model.TransferHotSearchTagModel
import com.ixvafen.caixuninternet.repository.RecruitmentRepository

/**
 * Describe : 招聘VM
 */
class RecruitmentViewModel : BaseViewModel() {

    private val recruitmentRepository: RecruitmentRepository by lazy {
        RecruitmentRepository()
    }

    /**
     *招聘列表
     */
    val recruitmentModel =
        MutableLiveData<VmState<PageList<RecruitmentModel>>>()
    /**
     *招聘热搜列表
     */
    val recruitmentHotSearchTagModel =
        MutableLiveData<VmState<List<TransferHotSearchTagModel>>>()
    /**
     * 招聘列表
     */
    fun getRecruitmentListData(map: Map<String, Any>) {
        // Every call targets the same recruitmentModel, so observers see the state of each new
        // request in turn.
        launchVmRequest(
            this,
            { recruitmentRepository.getRecruitmentList(map) },
            recruitmentModel
        )
    }
    /**
     * 招聘搜索热词
     */
    fun getRecruitmentHotSearchTagListData() {
        launchVmRequest(
            this,
            { recruitmentRepository.getRecruitmentHotSearchTagList() },
            recruitmentHotSearchTagModel
        )
    }
}
