/*
 * Loads the merchant's shop list for a shopId through ShopManageRepository and publishes the
 * result as VmState on shopManageListModel, which pages observe.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.ShopManageListModel
import com.ixvafen.caixuninternet.repository.ShopManageRepository

/**
 * description ：门店管理
 */
class ShopManageViewModel : BaseViewModel() {

    /**
     * Created on the first getShopList call and then reused.
     */
    private val shopManageRepository: ShopManageRepository by lazy { ShopManageRepository() }

    val shopManageListModel = MutableLiveData<VmState<ShopManageListModel>>()     //商家店铺列表

    /**
     * 店铺管理 获取商家店铺列表
     */
    fun getShopList(shopId: String) {
        // Passes the repository call and the LiveData to launchVmRequest, which runs the call and
        // reports its state.
        launchVmRequest(this, { shopManageRepository.getShopList(shopId) }, shopManageListModel)
    }
}
