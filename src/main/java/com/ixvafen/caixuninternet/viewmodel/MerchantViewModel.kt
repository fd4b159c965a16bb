/*
 * Fetches the shop's settle-in application status as a list of MerchantsModel and exposes it
 * through applyToSettleInModel, filled by launchVmRequest.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.MerchantsModel
import com.ixvafen.caixuninternet.repository.MerchantsRepository

class MerchantViewModel : BaseViewModel() {

    private val applyToSettleInStatusRepository: MerchantsRepository by lazy { MerchantsRepository() }
    /**
     * The value wraps the whole list, and this is the only LiveData this ViewModel exposes.
     */
    val applyToSettleInModel: MutableLiveData<VmState<List<MerchantsModel>>> = MutableLiveData()


    /**
     * 获取入驻信息状态
     */
    fun getShopApplyToSettleInStatus() {
        launchVmRequest(this, { applyToSettleInStatusRepository.getShopApplyToSettleInStatus() },
            applyToSettleInModel)
    }
}
