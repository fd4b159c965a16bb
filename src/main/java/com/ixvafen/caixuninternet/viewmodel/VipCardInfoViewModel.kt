/*
 * Loads a VIP card's details by id and a paged list of price discounts for the UI. getVipCardInfo
 * forwards its id string, and postIntegralDetails forwards its map, to VipCardInfoRepository
 * inside lambdas given to launchVmRequest. The first is paired with vipCardInfoModel and the
 * second with vipCouponListModel.
 */
package com.ixvafen.caixuninternet.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zensatra.base.entity.PageList
import com.zensatra.base.ext.launchVmRequest
import com.zensatra.base.model.BaseViewModel
import com.zensatra.base.state.VmState
import com.ixvafen.caixuninternet.model.VipCardInfoModel
import com.ixvafen.caixuninternet.model.VipCouponListModel
import com.ixvafen.caixuninternet.repository.VipCardInfoRepository

/**
 * vip卡信息
 */
class VipCardInfoViewModel : BaseViewModel() {


    /**
     * Lazily built by whichever request runs first and shared by both.
     */
    private val vipCardInfoRepository by lazy { VipCardInfoRepository() }


    /**
     *vip卡详情
     */
    val vipCardInfoModel: MutableLiveData<VmState<VipCardInfoModel>> = MutableLiveData()

    /**
     *价格优惠列表
     */
    val vipCouponListModel: MutableLiveData<VmState<PageList<VipCouponListModel>>> = MutableLiveData()


    /**
     * 详情
     * @param id String
     * @return Unit
     */
    fun getVipCardInfo(id: String) = launchVmRequest(this, { vipCardInfoRepository.getVipCardInfo(id) }, vipCardInfoModel)


    /**
     * 价格优惠列表
     * @param map Map<String, Any>
     * @return Unit
     */
    fun postIntegralDetails(map: Map<String, Any>) = launchVmRequest(this, { vipCardInfoRepository.postIntegralDetails(map) }, vipCouponListModel)

}
