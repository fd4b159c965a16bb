/*
 * Submits settle-in applications and shop edits and loads one shop's details: each method passes
 * one repository call to launchVmRequest with its own MutableLiveData, forwarding the map or id
 * unchanged.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.ShopDetailsModel
import com.ixvafen.caixuninternet.repository.ApplyToSettleInRepository

class ApplyToSettleInViewModel : BaseViewModel() {


    /**
     * Created on the first request and shared by all three methods.
     */
    private val applyToSettleInRepository: ApplyToSettleInRepository by lazy {
        ApplyToSettleInRepository()
    }

    val applyToSettleInModel = MutableLiveData<VmState<String>>()
    val editShopModel = MutableLiveData<VmState<String>>()
    /**
     * Receives the loaded ShopDetailsModel, separate from editShopModel, which carries the String
     * result of submitting an edit.
     */
    val getEditShopModel = MutableLiveData<VmState<ShopDetailsModel>>()

    fun postApplyToSettleIn(map: Map<String, Any>) {
        launchVmRequest(
            viewModel = this,
            block = { applyToSettleInRepository.postApplyToSettleIn(map) },
            uiLiveData = applyToSettleInModel
        )
    }

    fun postEditShop(map: Map<String, Any>) {
        launchVmRequest(
            viewModel = this,
            block = { applyToSettleInRepository.postEditShop(map) },
            uiLiveData = editShopModel
        )
    }

    fun getEditShop(id: String) {
        launchVmRequest(
            viewModel = this,
            block = { applyToSettleInRepository.getEditShop(id) },
            uiLiveData = getEditShopModel
        )
    }

}
