/*
 * Loads, lists, creates, updates and deletes recruitment posts. Each public method passes one
 * repository call and a target LiveData to launchVmRequest, and observers read the outcome as a
 * VmState. Each action has its own LiveData, so a delete result never shows up where a create or
 * update is observed. No call depends on another having run first.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.PublishRecruitmentListModel
import com.ixvafen.caixuninternet.model.RecruitmentModel
import com.ixvafen.caixuninternet.repository.PublishRecruitmentRepository

//发布招聘的ViewModel
class PublishRecruitmentViewModel: BaseViewModel() {

    /**
     * Created on first use and shared by all five requests.
     */
    private val publishRecruitmentRepository by lazy { PublishRecruitmentRepository() }

    val publishRecruitmentDetailsInfoModel = MutableLiveData<VmState<PublishRecruitmentListModel>>()

    /**
     * Holds one PageList; a later list request replaces it rather than appending.
     */
    val publishRecruitmentListModel = MutableLiveData<VmState<PageList<RecruitmentModel>>>()

    val publishRecruitmentModel = MutableLiveData<VmState<String>>()

    /**
     * Kept separate from publishRecruitmentModel so create and update outcomes can be told apart.
     */
    val updatePublishRecruitmentModel = MutableLiveData<VmState<String>>()

    val deleteRecruitmentModel = MutableLiveData<VmState<String>>()

    fun getPublishRecruitmentDetailsInfo(id: String) {
        launchVmRequest({ publishRecruitmentRepository.getPublishRecruitmentDetailsInfo(id) }, publishRecruitmentDetailsInfoModel)
    }

    /**
     * The status string is forwarded as given, and it decides which posts the repository returns.
     */
    fun getPublishRecruitmentList(status: String) {
        launchVmRequest({ publishRecruitmentRepository.getPublishRecruitmentList(status) }, publishRecruitmentListModel)
    }

    fun postPublishRecruitment(map: Map<String, Any>) {
        launchVmRequest({ publishRecruitmentRepository.postPublishRecruitment(map) }, publishRecruitmentModel)
    }

    fun postUpdatePublishRecruitment(map: Map<String, Any>) {
        // Takes the same kind of field map as postPublishRecruitment, but reports to
        // updatePublishRecruitmentModel.
        launchVmRequest({ publishRecruitmentRepository.postUpdatePublishRecruitment(map) }, updatePublishRecruitmentModel)
    }

    fun postDeleteRecruitment(id: String) {
        launchVmRequest({ publishRecruitmentRepository.postDeleteRecruitment(id) }, deleteRecruitmentModel)
    }
}
