/*
 * Loads a shop's settings, submits shop edits, and submits a membership-card annual-fee
 * application. Each method passes one LookPayQrCodeRepository call and its own LiveData to
 * launchVmRequest. The repository is only built once a request first needs it.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.ShopDetailsModel
import com.ixvafen.caixuninternet.repository.LookPayQrCodeRepository

class LookPayQrCodeViewModel : BaseViewModel() {
    /**
     * By lazy creates the repository once per ViewModel, on first access, and its default mode
     * synchronizes that creation.
     */
    private val lookPayQrCodeRepository: LookPayQrCodeRepository by lazy { LookPayQrCodeRepository() }
    val shopSettingModel = MutableLiveData<VmState<ShopDetailsModel>>()
    /**
     * Both submit requests report through String holders, while only getShopSettingInfo feeds
     * shopSettingModel.
     */
    val editShopModel = MutableLiveData<VmState<String>>()
    val applyVipCardYearFeeModel = MutableLiveData<VmState<String>>()


    /**
     * 获取店铺设置信息
     */
    fun getShopSettingInfo(id: String) {
        launchVmRequest(this, { lookPayQrCodeRepository.getShopSettingInfo(id) }, shopSettingModel)
    }

    /**
     * 提交店铺编辑信息
     */
    fun postEditShop(map: Map<String, Any>) {
        launchVmRequest(this, { lookPayQrCodeRepository.postEditShop(map) }, editShopModel)
    }

    /**
     * 提交会员卡年费申请
     */
    fun postApplyVipCardYearFee(map: Map<String, Any>) {
        launchVmRequest(this, { lookPayQrCodeRepository.postApplyVipCardYearFee(map) }, applyVipCardYearFeeModel)
    }


}
