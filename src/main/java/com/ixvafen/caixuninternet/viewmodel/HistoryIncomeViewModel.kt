/*
 * Sends a history-income request through the repository and publishes its result to observers on
 * historyIncomeModel as a VmState-wrapped HistoryIncomeModel.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.HistoryIncomeModel
import com.ixvafen.caixuninternet.repository.HistoryIncomeRepository

/**
 * description ：历史收益
 */
class HistoryIncomeViewModel : BaseViewModel() {

    /**
     * Built by lazy, so no repository exists until the first postHistoryIncome call, and later
     * calls reuse that one instance.
     */
    private val historyIncomeRepository by lazy { HistoryIncomeRepository() }

    val historyIncomeModel = MutableLiveData<VmState<HistoryIncomeModel>>()


    fun postHistoryIncome(map: Map<String, Any>) {
        launchVmRequest(
            {
                historyIncomeRepository.postHistoryIncome(map)
            }, historyIncomeModel
        )
    }
}
