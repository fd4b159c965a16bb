/*
 * Keeps two LiveData streams of VmState. getShopSettingInfo loads a record by id, and postEditShop
 * sends an edit map. Each runs its suspend repository call through launchVmRequest, which first
 * posts Loading to the matching LiveData and then a success or error state. The repository is
 * created on the first request.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.ShopDetailsModel
import com.ixvafen.caixuninternet.repository.ShopSettingRepository

/**
 * description ：店铺设置
 */
class ShopSettingViewModel : BaseViewModel() {

    private val shopSettingRepository: ShopSettingRepository by lazy { ShopSettingRepository() }

    val shopSettingModel = MutableLiveData<VmState<ShopDetailsModel?>>()     //店铺信息
    val editShopModel = MutableLiveData<VmState<String?>>()                  //修改店铺信息

    /**
     * 店铺设置获取店铺信息
     */
    fun getShopSettingInfo(id: String) {
        launchVmRequest(this, { shopSettingRepository.getShopSettingInfo(id) }, shopSettingModel)
    }

    /**
     * 店铺设置，修改店铺信息
     */
    fun postEditShop(map: MutableMap<String, Any>) {
        launchVmRequest(this, { shopSettingRepository.postEditShop(map) }, editShopModel)
    }
}
