/*
 * Exposes two VIP requests to the UI. Each method passes a call on the shared VipRepository,
 * together with that request's LiveData, to launchVmRequest. Observers read each request's VmState
 * from its own LiveData, so the two states never mix.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.VipDetailsModel
import com.ixvafen.caixuninternet.model.VipManageListModel
import com.ixvafen.caixuninternet.repository.VipRepository

class VipViewModel : BaseViewModel() {

    /**
     * The repository is created on the first request, not when the ViewModel is built.
     */
    private val addShopRepository by lazy { VipRepository() }

    /**
     * 申请vip会员
     */
    val applyVipModel = MutableLiveData<VmState<VipManageListModel>>()

    fun postApplyVip(map: Map<String, @JvmSuppressWildcards Any?>) {
        launchVmRequest({ addShopRepository.postApplyVip(map) }, applyVipModel)
    }

    /**
     * vip会员列表
     */
    val vipManageListModel = MutableLiveData<VmState<PageList<VipDetailsModel>>>()

    fun getVipManageList(map: Map<String, @JvmSuppressWildcards Any?>) {
        launchVmRequest({ addShopRepository.getVipManageList(map) }, vipManageListModel)
    }

}
