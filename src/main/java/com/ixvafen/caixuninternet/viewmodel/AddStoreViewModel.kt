/*
 * Exposes shop requests to the UI: each public method passes an AddStoreRepository call, plus the
 * LiveData of VmState paired with it, to launchVmRequest, so a screen observes those LiveData
 * fields rather than calling the repository itself.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.ShopDetailsModel
import com.ixvafen.caixuninternet.repository.AddStoreRepository

/**
 * 门店 Vm
 */
class AddStoreViewModel : BaseViewModel() {
    /**
     * Built lazily, so the repository is only created when the first request method runs, not when
     * the ViewModel is constructed.
     */
    private val addShopRepository: AddStoreRepository by lazy { AddStoreRepository() }
    /**
     * This is the LiveData that postAddShop feeds, even though its name suggests otherwise; watch
     * this one for the create-shop result.
     */
    val identityAuthModel = MutableLiveData<VmState<String>>()
    val editShopModel = MutableLiveData<VmState<String>>()
    /**
     * Carries the ShopDetailsModel that getEditShop loads by id, for filling in the edit form
     * before postEditShop is sent.
     */
    val getEditShopModel = MutableLiveData<VmState<ShopDetailsModel>>()
    //创建新门店
    fun postAddShop(map: Map<String, Any>) {
        launchVmRequest({
            addShopRepository.postAddShop(map)
        }, identityAuthModel)
    }
    //编辑门店信息
    fun postEditShop(map: Map<String, Any>) {
        launchVmRequest({
            addShopRepository.postEditShop(map)
        }, editShopModel)
    }

    //门店信息
    fun getEditShop(id: String) {
        launchVmRequest({
            addShopRepository.getEditShop(id)
        }, getEditShopModel)
    }

}
