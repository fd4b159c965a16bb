/*
 * Loads the industry list and publishes an investment for the screen that uses this ViewModel.
 * Each request hands a repository call and its own LiveData to launchVmRequest, and the result
 * arrives there as a VmState. The two requests share one repository and need no set order.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.AllIndustryModel
import com.ixvafen.caixuninternet.repository.PublishMerchantsRepository

class PublishMerchantsViewModel: BaseViewModel() {

    /**
     * Lazy, so the repository is created on the first request rather than when the ViewModel is
     * built.
     */
    private val publishMerchantsRepository by lazy { PublishMerchantsRepository() }

    val allIndustryModel = MutableLiveData<VmState<List<AllIndustryModel>>>()

    val publishMerchantsModel = MutableLiveData<VmState<String>>()

    fun getAllIndustry() {
        launchVmRequest({ publishMerchantsRepository.getAllIndustry() }, allIndustryModel)
    }

    /**
     * The map reaches the repository unchanged, and no keys are checked here.
     */
    fun publishInvestment(map: Map<String, Any>) {
        launchVmRequest({ publishMerchantsRepository.publishInvestment(map) }, publishMerchantsModel)
    }
}
