/*
 * Submits a feature suggestion, given as a type and its content, through a repository and
 * publishes the VmState-wrapped String response on functionSuggestionModel for views to observe.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.repository.FunctionSuggestionRepository

/**
 * 功能建議
 */
class FunctionSuggestionViewModel : BaseViewModel() {

    /**
     * Lazy, so the repository is built only when the first suggestion is submitted.
     */
    private val functionSuggestionRepository: FunctionSuggestionRepository by lazy { FunctionSuggestionRepository() }

    val functionSuggestionModel = MutableLiveData<VmState<String>>()

    // 提交功能建议
    fun postFunctionSuggestion(type: String, content: String ) {
        launchVmRequest({ functionSuggestionRepository.postFunctionSuggestion(type,content) }, functionSuggestionModel)
    }
}
